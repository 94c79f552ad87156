/*
 * Holds career entries plus two int settings, enabled and themeLight, which start at 1 instead of
 * the int default of 0.
 */
package com.calranix.model.contact;

import java.util.Collections;
import java.util.List;

public class CareersVo {
	private List<CareerListVo> items;
	private int enabled =1;
	private int themeLight=1;

	public List<CareerListVo> getItems() {
		return items;
	}

	public void setItems(final List<CareerListVo> items) {
		// Read-only view: callers of getItems cannot modify it, and a null argument throws
		// NullPointerException.
		this.items = Collections.unmodifiableList(items);
	}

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
