/*
 * Mutable bean with String src and alt fields, set and returned unchanged by plain accessors.
 */
package com.calranix.model.casestudydetail;

public class ImageGalleryTextVO {
	private String src;
	private String alt;

	public String getSrc() {
		return src;
	}

	public void setSrc(final String src) {
		this.src = src;
	}

	public String getAlt() {
		return alt;
	}

	public void setAlt(final String alt) {
		this.alt = alt;
	}
}
