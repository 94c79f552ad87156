/*
 * Mutable bean with two String fields, src and poster, passed through unchanged by plain setters
 * and getters.
 */
package com.calranix.model.aboutintro;

public class AboutIntroVideoVO {
	private String src;
	private String poster;

	public String getSrc() {
		return src;
	}

	public void setSrc(final String src) {
		this.src = src;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(final String poster) {
		this.poster = poster;
	}
}
