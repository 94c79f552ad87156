/*
 * Mutable bean pairing a title with a list of description strings and two int settings, enabled
 * and themeLight.
 */
package com.calranix.model.aboutorigin;

import java.util.Collections;
import java.util.List;

public class AboutOriginVo {
	private String title;
	private List<String> description;
	/**
	 * Both int fields default to 0 until set.
	 */
	private int enabled;
	private int themeLight;

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public List<String> getDescription() {
		return description;
	}

	public void setDescription(final List<String> description) {
		// Stores a read-only view, so changes to the caller's list still show through; null stays
		// null.
		this.description = null == description ? null : Collections.unmodifiableList(description);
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
