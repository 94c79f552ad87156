/*
 * Mutable bean with String email and subject fields, held by JobDetailsVo as its form.
 */
package com.calranix.model.jobdetails;

public class FormVo {
	private String email;
	private String subject;

	public String getEmail() {
		return email;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(final String subject) {
		this.subject = subject;
	}
}
