/*
 * Plain accessors for four String fields and a list of description lines; only setDescription does
 * more than assign.
 */
package com.calranix.model.leadershipglobal;

import java.util.Collections;
import java.util.List;

public class LeadershipGlobalDetailsVO {
	private String name;
	private String image;
	private String title;
	private String location;
	private List<String> description;

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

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

	public String getLocation() {
		return location;
	}

	public void setLocation(final String location) {
		this.location = location;
	}

	public List<String> getDescription() {
		return description;
	}

	/**
	 * Stores a read-only view, not a copy: later changes to the caller's list still show through,
	 * while add or remove on what getDescription returns throws UnsupportedOperationException, and
	 * null stays null.
	 */
	public void setDescription(final List<String> description) {
		this.description = null == description ? null : Collections.unmodifiableList(description);
	}
}
