/*
 * Groups contact data: office and contact maps, a careers section, a get-in-touch section and page
 * meta, each starting null until its setter runs.
 */
package com.calranix.model.contact;

import com.calranix.model.meta.MetaVo;

import java.util.Map;

public class ContactVO {
  
	/**
	 * Raw Map types, so keys and values come back as Object and callers must cast them; each map
	 * is stored as given.
	 */
	private Map offices;
	private Map contacts;
	private CareersVo careers;
	private GetInTouchVO getInTouch;
	private MetaVo meta;
	public Map getOffices() {
		return offices;
	}

	public void setOffices(final Map offices) {
		this.offices = offices;
	}

	public Map getContacts() {
		return contacts;
	}

	public void setContacts(final Map contacts) {
		this.contacts = contacts;
	}

	public CareersVo getCareers() {
		return careers;
	}

	public void setCareers(final CareersVo careers) {
		this.careers = careers;
	}

	public GetInTouchVO getGetInTouch() {
		return getInTouch;
	}

	public void setGetInTouch(final GetInTouchVO getInTouch) {
		this.getInTouch = getInTouch;
	}
	
	public MetaVo getMeta() {
		return meta;
	}

	public void setMeta(final MetaVo meta) {
		this.meta = meta;
	}
	
	
}
