/*
 * Mutable bean with three String fields, title, name and url, each passed through unchanged by its
 * setter and getter; unset fields are null.
 */
package com.calranix.model.client;

public class ClientVo {
	private String title;
	private String name;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(final String url) {
		this.url = url;
	}
}
