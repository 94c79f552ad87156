/*
 * Mutable bean wrapping one HeroVo, hero, stored as the reference given.
 */
package com.calranix.model.config;

import com.calranix.model.hero.HeroVo;

public class AboutVo {
	private HeroVo hero;

	public HeroVo getHero() {
		return hero;
	}

	public void setHero(final HeroVo hero) {
		this.hero = hero;
	}
}
