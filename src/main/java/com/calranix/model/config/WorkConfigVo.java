/*
 * Mutable bean combining a HeroVo, a String more and a ClientsVo; the nested beans are kept by
 * reference, not copied, and are null until set.
 */
package com.calranix.model.config;

import com.calranix.model.client.ClientsVo;
import com.calranix.model.hero.HeroVo;

public class WorkConfigVo {
	private HeroVo hero;
	private String more;
	private ClientsVo clients;

	public HeroVo getHero() {
		return hero;
	}

	public void setHero(final HeroVo hero) {
		this.hero = hero;
	}

	public String getMore() {
		return more;
	}

	public void setMore(final String more) {
		this.more = more;
	}

	public ClientsVo getClients() {
		return clients;
	}

	public void setClients(final ClientsVo clients) {
		this.clients = clients;
	}
}
