/*
 * Mutable bean of two Strings, title and description, each stored and returned as given by its
 * setter and getter.
 */
package com.calranix.model.casestudydetail;

public class ResultStatsVO {
	private String title;
	private String description;

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}
}
