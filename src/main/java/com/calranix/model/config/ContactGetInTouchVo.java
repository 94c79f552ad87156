/*
 * Mutable bean with two Strings, hint and title, held by ContactConfigVo as its getInTouch entry.
 */
package com.calranix.model.config;

public class ContactGetInTouchVo {
	private String hint;
	private String title;

	public String getHint() {
		return hint;
	}

	public void setHint(final String hint) {
		this.hint = hint;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}
}
