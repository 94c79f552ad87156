/*
 * Mutable bean grouping a title, a list of CommunityFactsDetailsVO items and two int settings,
 * themeLight and enabled, which default to 0.
 */
package com.calranix.model.communityfacts;

import java.util.Collections;
import java.util.List;

public class CommunityFactsVO {
	private String title;
	private List<CommunityFactsDetailsVO> items;
	private int themeLight;
	private int enabled;

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public List<CommunityFactsDetailsVO> getItems() {
		return items;
	}

	public void setItems(final List<CommunityFactsDetailsVO> items) {
		// Keeps a read-only view of the caller's list, so its later changes show through here; a
		// null list is stored as null.
		this.items = null == items ? null : Collections.unmodifiableList(items);
	}

	public int getThemeLight() {
		return themeLight;
	}

	public void setThemeLight(final int themeLight) {
		this.themeLight = themeLight;
	}

	public int getEnabled() {
		return enabled;
	}

	public void setEnabled(final int enabled) {
		this.enabled = enabled;
	}
}
