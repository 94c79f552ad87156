/*
 * Holds a name and a text that is read and written through getShort and setShort, so bean tools
 * see a property named short.
 */
package com.calranix.model.location;

public class LocationConfigVo {
	private String name;
	private String shortText;

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getShort() {
		return shortText;
	}

	public void setShort(final String shortText) {
		this.shortText = shortText;
	}
}
