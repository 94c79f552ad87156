/*
 * Holds a social section: a read-only list of LiveFyreFeedVo items plus enabled and themeLight
 * ints.
 */
package com.calranix.model.casestudydetail;

import com.calranix.helper.feeds.LiveFyreFeedVo;

import java.util.Collections;
import java.util.List;

public class SocialVO {
    
    private int enabled;
    
    private int themeLight;

	private List<LiveFyreFeedVo> items;

	public int getEnabled() {
		return enabled;
	}

	public void setEnabled(int enabled) {
		this.enabled = enabled;
	}

	public int getThemeLight() {
		return themeLight;
	}

	public void setThemeLight(int themeLight) {
		this.themeLight = themeLight;
	}

	public List<LiveFyreFeedVo> getItems() {
		return items;
	}

	/**
	 * A null items list throws NullPointerException here; an empty list gives an empty read-only
	 * view.
	 */
	public void setItems(List<LiveFyreFeedVo> items) {
		this.items = Collections.unmodifiableList(items);
	}

}
