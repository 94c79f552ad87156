/*
 * Mutable bean composing four nested beans, a HeroVo, a ContactGetInTouchVo, a ContactsVo and a
 * ContactCareersVo. Each is stored by reference with no copying, so the caller and this bean share
 * any later changes to them.
 */
package com.calranix.model.config;

import com.calranix.model.hero.HeroVo;

public class ContactConfigVo {
	private HeroVo hero;
	private ContactGetInTouchVo getInTouch;
	private ContactsVo contacts;
	private ContactCareersVo careers;

	public HeroVo getHero() {
		return hero;
	}

	public void setHero(final HeroVo hero) {
		this.hero = hero;
	}

	/**
	 * Bean-style tools derive the property name getInTouch from getGetInTouch.
	 */
	public ContactGetInTouchVo getGetInTouch() {
		return getInTouch;
	}

	public void setGetInTouch(final ContactGetInTouchVo getInTouch) {
		this.getInTouch = getInTouch;
	}

	public ContactsVo getContacts() {
		return contacts;
	}

	public void setContacts(final ContactsVo contacts) {
		this.contacts = contacts;
	}

	public ContactCareersVo getCareers() {
		return careers;
	}

	public void setCareers(final ContactCareersVo careers) {
		this.careers = careers;
	}
}
