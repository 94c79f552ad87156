/*
 * Holds an email address with enabled and themeLight ints; unlike CareersVo, both ints start at 0,
 * and email stays null until set.
 */
package com.calranix.model.contact;

public class GetInTouchVO {
	private int enabled;
	private int themeLight;
	private String email;

	public int getEnabled() {
		return enabled;
	}
	public void setEnabled(final int enabled) {
		this.enabled = enabled;
	}
	public int getThemeLight() {
		return themeLight;
	}
	public void setThemeLight(final int themeLight) {
		this.themeLight = themeLight;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(final String email) {
		this.email = email;
	}
}
