/*
 * Holds an image, a title and a timestamp, all as Strings with plain accessors; the timestamp is
 * stored as text, with no parsing or format check.
 */
package com.calranix.model.weeklylist;

public class WeeklyDetailsVo {
	private String image;
	private String title;
	private String timestamp;

	public String getImage() {
		return image;
	}

	public void setImage(final String image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(final String timestamp) {
		this.timestamp = timestamp;
	}
}
