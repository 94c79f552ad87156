/*
 * Holds culture list entries with enabled and themeLight ints, which default to 0.
 */
package com.calranix.model.culturelist;

import java.util.List;

public class CultureListCompositeVO {
	private int enabled;
	private int themeLight;
	private List<CultureListVo> items;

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
	public List<CultureListVo> getItems() {
		return items;
	}
	public void setItems(final List<CultureListVo> items) {
		// Stores the caller's list itself, so later changes to it show through getItems; null is
		// accepted and kept.
		this.items = items;
	}
}
