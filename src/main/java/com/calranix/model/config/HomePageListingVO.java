/*
 * Mutable bean with two Strings, name and path, stored and returned unchanged; unset fields are
 * null.
 */
package com.calranix.model.config;

public class HomePageListingVO {
	private String name;
	private String path;

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(final String path) {
		this.path = path;
	}
}
