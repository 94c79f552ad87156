/*
 * Mutable bean of six String fields, home, contact, work, about, culture and news, held by
 * GlobalConfigVo as videos and reached through plain accessors.
 */
package com.calranix.model.config;

public class VideosVo {
	/**
	 * Each field is independent; setting one leaves the others untouched, and any left unset
	 * return null.
	 */
	private String home;
	private String contact;
	private String work;
	private String about;
	private String culture;
	private String news;

	public String getHome() {
		return home;
	}

	public void setHome(final String home) {
		this.home = home;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(final String contact) {
		this.contact = contact;
	}

	public String getWork() {
		return work;
	}

	public void setWork(final String work) {
		this.work = work;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(final String about) {
		this.about = about;
	}

	public String getCulture() {
		return culture;
	}

	public void setCulture(final String culture) {
		this.culture = culture;
	}

	public String getNews() {
		return news;
	}

	public void setNews(final String news) {
		this.news = news;
	}
}
