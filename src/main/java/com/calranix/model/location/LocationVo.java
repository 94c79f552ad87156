/*
 * Three String fields, key, offset and shortName, with plain accessors; the key setter is spelled
 * setkey, so a call by name must use that lower-case k.
 */
package com.calranix.model.location;

public class LocationVo {
	private String key;
	private String offset;
	private String shortName;

	public String getKey() {
		return key;
	}

	public void setkey(final String key) {
		this.key = key;
	}

	public String getOffset() {
		return offset;
	}

	public void setOffset(final String offset) {
		this.offset = offset;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(final String shortName) {
		this.shortName = shortName;
	}
}
