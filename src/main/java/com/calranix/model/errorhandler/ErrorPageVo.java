/*
 * Mutable bean of String fields, a boolean flag and a nested cta of the same type, so entries can
 * nest to any depth.
 */
package com.calranix.model.errorhandler;

public class ErrorPageVo {
	private String type;
	private String theme;
	private String slug;
	/**
	 * Defaults to false; the accessors are getIsFullPage and setIsFullPage, so bean-style tools
	 * name the property isFullPage.
	 */
	private boolean isFullPage;
	private String title;
	private String text;
	private String url;
	/**
	 * Null until set; a chain of cta entries ends at the first null.
	 */
	private ErrorPageVo cta;

	public String getType() {
		return type;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(final String theme) {
		this.theme = theme;
	}

	public String getSlug() {
		return slug;
	}

	public void setSlug(final String slug) {
		this.slug = slug;
	}

	public boolean getIsFullPage() {
		return isFullPage;
	}

	public void setIsFullPage(final boolean isFullPage) {
		this.isFullPage = isFullPage;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(final String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(final String url) {
		this.url = url;
	}

	public ErrorPageVo getCta() {
		return cta;
	}

	public void setCta(final ErrorPageVo cta) {
		this.cta = cta;
	}
}
