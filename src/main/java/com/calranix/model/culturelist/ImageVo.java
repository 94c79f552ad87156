/*
 * Mutable bean of three Strings, date, headline and url; date is plain text, so no date parsing or
 * formatting happens here.
 */
package com.calranix.model.culturelist;

public class ImageVo {
	private String date;
	private String headline;
	private String url;

	public String getDate() {
		return date;
	}

	public void setDate(final String date) {
		this.date = date;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(final String headline) {
		this.headline = headline;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(final String url) {
		this.url = url;
	}
}
