/*
 * Four String fields, title, subtitle, backToHome and description, each with a getter and a setter
 * that only assigns; no defaults are given, so an unset field reads as null.
 */
package com.calranix.model.notfound;

public class PageNotFoundDetailstVo {
	private String title;
	private String subtitle;
	private String backToHome;
	private String description;

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(final String subtitle) {
		this.subtitle = subtitle;
	}

	public String getBackToHome() {
		return backToHome;
	}

	public void setBackToHome(final String backToHome) {
		this.backToHome = backToHome;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}
}
