/*
 * Mutable bean holding String alt and src fields with plain getters and setters and no checks.
 */
package com.calranix.model.casestudydetail;

public class ImageGalleryVO {
	private String alt;
	private String src;

	public String getAlt() {
		return alt;
	}

	public void setAlt(final String alt) {
		this.alt = alt;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(final String src) {
		this.src = src;
	}
}
