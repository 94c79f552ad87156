/*
 * Holds a title, a list of paragraph strings, page meta and the enabled and themeLight ints, which
 * start at 0.
 */
package com.calranix.model.text;

import com.calranix.model.meta.MetaVo;

import java.util.Collections;
import java.util.List;

public class TextVo {

	private String title;
	private List<String> paragraphs;
	private MetaVo meta;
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

	public MetaVo getMeta() {
		return meta;
	}

	public void setMeta(final MetaVo meta) {
		this.meta = meta;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public List<String> getParagraphs() {
		return paragraphs;
	}

	public void setParagraphs(final List<String> list) {
		// Read-only view over the caller's list, so getParagraphs cannot be used to edit it; a
		// null list throws NullPointerException rather than clearing the paragraphs.
		paragraphs = Collections.unmodifiableList(list);
	}
}
