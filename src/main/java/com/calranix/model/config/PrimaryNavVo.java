/*
 * Mutable bean with String slug and title, each passed through unchanged by its setter and getter.
 */
package com.calranix.model.config;

public class PrimaryNavVo {
	private String slug;
	private String title;

	public String getSlug() {
		return slug;
	}

	public void setSlug(final String slug) {
		this.slug = slug;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}
}
