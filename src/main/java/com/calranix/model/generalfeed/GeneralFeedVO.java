/*
 * Carries only an enabled and a themeLight int, both starting at 0 until their setters run.
 */
package com.calranix.model.generalfeed;

public class GeneralFeedVO {
	private int enabled;
	private int themeLight;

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
}
