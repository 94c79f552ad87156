/*
 * Holds a title, enabled and themeLight ints that default to 0, and a list of leadership detail
 * entries.
 */
package com.calranix.model.leadershipglobal;

import java.util.Collections;
import java.util.List;

public class LeadershipGlobalVo {

	private String title;
	private int enabled;
	private int themeLight;
	private List<LeadershipGlobalDetailsVO> items;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(final String title) {
		this.title = title;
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
	public List<LeadershipGlobalDetailsVO> getItems() {
		return items;
	}
	public void setItems(final List<LeadershipGlobalDetailsVO> items) {
		// Read-only view over the given list: getItems callers cannot change it, yet changes the
		// caller makes to the original still show; null throws NullPointerException.
		this.items = Collections.unmodifiableList(items);
	}
	
	
}
