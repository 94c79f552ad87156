/*
 * Holds seven String fields with plain getters and setters, one pair per field, each storing the
 * given reference without any check.
 */
package com.calranix.model.work;

public class WorkVo {
	/**
	 * A String, not a number, so whatever text form the caller gives is kept unchanged.
	 */
	private String id;
	private String urlpath;
	private String client;
	private String title;
	private String location;
	private String image;
	/**
	 * Also a String rather than a boolean: whatever text the caller sets, such as a digit, is
	 * returned unchanged by getFeatured.
	 */
	private String featured;

	public String getId() {
		return id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public String getUrlpath() {
		return urlpath;
	}

	public void setUrlpath(final String urlpath) {
		this.urlpath = urlpath;
	}

	public String getClient() {
		return client;
	}

	public void setClient(final String client) {
		this.client = client;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(final String location) {
		this.location = location;
	}

	public String getImage() {
		return image;
	}

	public void setImage(final String image) {
		this.image = image;
	}

	public String getFeatured() {
		return featured;
	}

	public void setFeatured(final String featured) {
		this.featured = featured;
	}
}
