/*
 * Holds news detail entries, page meta and the enabled and themeLight ints, which default to 0.
 */
package com.calranix.model.newslist;

import com.calranix.model.meta.MetaVo;

import java.util.List;

public class NewsListVo {
	private int enabled;
	private int themeLight;
	private List<NewsDetailsVo> items;
	private MetaVo meta;
	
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

	public List<NewsDetailsVo> getItems() {
		return items;
	}

	public void setItems(final List<NewsDetailsVo> items) {
		// Stored as passed, with no read-only wrapper, so it stays modifiable through getItems and
		// may be null.
		this.items = items;
	}
	public MetaVo getMeta() {
		return meta;
	}

	public void setMeta(final MetaVo meta) {
		this.meta = meta;
	}
}
