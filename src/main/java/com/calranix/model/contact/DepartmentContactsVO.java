/*
 * Mutable bean of four Strings, purpose, name, email and phone, each stored and returned by its
 * setter and getter with no format or null checks.
 */
package com.calranix.model.contact;

public class DepartmentContactsVO {
	private String purpose;
	private String name;
	private String email;
	private String phone;

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(final String purpose) {
		this.purpose = purpose;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(final String phone) {
		this.phone = phone;
	}
}
