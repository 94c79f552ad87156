/*
 * Mutable bean of two Strings, url and text; CultureListVo holds one as its download.
 */
package com.calranix.model.culturelist;

public class DownloadVo {
	private String url;
	private String text;

	public String getUrl() {
		return url;
	}

	public void setUrl(final String url) {
		this.url = url;
	}

	public String getText() {
		return text;
	}

	public void setText(final String text) {
		this.text = text;
	}
}
