/*
 * Holds weekly detail entries with enabled and themeLight ints that default to 0.
 */
package com.calranix.model.weeklylist;

import java.util.List;

/**
 * The Class WeeklyListVo.
 */
public class WeeklyListVo {
	private int enabled;
	private int themeLight;
	private List<WeeklyDetailsVo> items;
	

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

	public List<WeeklyDetailsVo> getItems() {
		return items;
	}

	public void setItems(final List<WeeklyDetailsVo> items) {
		// The list is kept as given, so it remains modifiable through getItems and may be null.
		this.items = items;
	}
}
