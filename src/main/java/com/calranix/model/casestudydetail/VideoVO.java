/*
 * Mutable bean with String src and poster plus two int fields, enabled and themeLight, all behind
 * plain getters and setters.
 */
package com.calranix.model.casestudydetail;

public class VideoVO {
	private String src;
	private String poster;
	/**
	 * Kept as int rather than boolean; both default to 0 until a setter runs.
	 */
	private int enabled;
	private int themeLight;

	public String getSrc() {
		return src;
	}

	public void setSrc(final String src) {
		this.src = src;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(final String poster) {
		this.poster = poster;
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
