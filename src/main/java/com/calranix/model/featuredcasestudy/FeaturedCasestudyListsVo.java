/*
 * Carries only the enabled and themeLight ints, both 0 until set; WorkItemVo holds two of these,
 * for projects and clients.
 */
package com.calranix.model.featuredcasestudy;

public class FeaturedCasestudyListsVo {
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
