/*
 * Mutable bean pairing a HeroVo with a SectionVo, which in turn holds WeeklyShareVo and FeedVo
 * beans.
 */
package com.calranix.model.config;

import com.calranix.model.hero.HeroVo;

public class CultureVo {
	private HeroVo hero;
	private SectionVo section;

	public HeroVo getHero() {
		return hero;
	}

	public void setHero(final HeroVo hero) {
		this.hero = hero;
	}

	public SectionVo getSection() {
		return section;
	}

	public void setSection(final SectionVo section) {
		this.section = section;
	}
}
