/*
 * Mutable bean holding a single String title; ContactConfigVo keeps one as careers.
 */
package com.calranix.model.config;

public class ContactCareersVo {
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}
}
