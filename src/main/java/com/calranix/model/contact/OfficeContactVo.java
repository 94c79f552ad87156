/*
 * Mutable bean with String name, phone and mapQuery plus a list of address lines.
 */
package com.calranix.model.contact;

import java.util.Collections;
import java.util.List;

public class OfficeContactVo {
	private String name;
	private String phone;
	private String mapQuery;
	private List<String> address;

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(final String phone) {
		this.phone = phone;
	}

	public String getMapQuery() {
		return mapQuery;
	}

	public void setMapQuery(final String mapQuery) {
		this.mapQuery = mapQuery;
	}

	public List<String> getAddress() {
		return address;
	}

	public void setAddress(final List<String> address) {
		// Keeps a read-only view of the given list; edits through the caller's own reference still
		// show through, and null stays null.
		this.address = null == address ? null : Collections.unmodifiableList(address);
	}
}
