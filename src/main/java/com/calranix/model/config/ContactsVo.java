/*
 * Mutable bean of four String fields, title, email, phone and telephone, each set and read with no
 * format checks.
 */
package com.calranix.model.config;

public class ContactsVo {
	private String title;
	private String email;
	/**
	 * phone and telephone are separate fields; setting one does not change the other.
	 */
	private String phone;
	private String telephone;

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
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

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(final String telephone) {
		this.telephone = telephone;
	}
}
