/*
 * Mutable bean of two Strings, image and description; CommunityFactsVO keeps a list of these as
 * its items.
 */
package com.calranix.model.communityfacts;

public class CommunityFactsDetailsVO {
	private String image;
	private String description;

	public String getImage() {
		return image;
	}

	public void setImage(final String image) {
		this.image = image;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}
}
