/*
 * Mutable bean of four String fields: id, title, location and shortText.
 */
package com.calranix.model.contact;

public class CareerListVo {
	private String id;
	private String title;
	private String location;
	private String shortText;

	public String getId() {
		return id;
	}

	public void setId(final String id) {
		this.id = id;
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

	/**
	 * Exposed as getShort and setShort, so bean-style access sees a property named short, while
	 * the field is shortText.
	 */
	public String getShort() {
		return shortText;
	}

	public void setShort(final String shortText) {
		this.shortText = shortText;
	}
}
