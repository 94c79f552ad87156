/*
 * Holds a results section: a title, a read-only list of stat objects and enabled and themeLight
 * ints.
 */
package com.calranix.model.casestudydetail;

import java.util.Collections;
import java.util.List;

public class ResultsVO {
	private String title;

	private List<ResultStatsVO> stats;

	private int enabled;

	private int themeLight;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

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

	public List<ResultStatsVO> getStats() {
		return stats;
	}

	/**
	 * The stored view tracks the caller's list, so items added there later appear here, while
	 * adding through getStats throws UnsupportedOperationException.
	 */
	public void setStats(List<ResultStatsVO> list) {
		this.stats = Collections.unmodifiableList(list);
	}
}
