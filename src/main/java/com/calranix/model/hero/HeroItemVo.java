/*
 * Bundles a HeroVo with the home culture and work objects so the three travel as one value; each
 * field starts null and is replaced by its setter.
 */
package com.calranix.model.hero;

import com.calranix.model.config.HomeCultureVo;
import com.calranix.model.config.HomeWorkVo;

public class HeroItemVo {
	
	private HeroVo hero;
	private HomeCultureVo culture;
	private HomeWorkVo work;
	
	public HeroVo getHero() {
		return hero;
	}
	public void setHero(final HeroVo hero) {
		this.hero = hero;
	}
	public HomeCultureVo getCulture() {
		return culture;
	}
	public void setCulture(final HomeCultureVo culture) {
		this.culture = culture;
	}
	public HomeWorkVo getWork() {
		return work;
	}
	public void setWork(final HomeWorkVo work) {
		this.work = work;
	}
}
