/*
 * Holds a title, image and slug as three Strings with plain accessors; PagePropertyVo keeps a
 * read-only list of these as its tertiaryNav.
 */
package com.calranix.model.page;

public class TertiaryNavVo {
	private String title;
	private String image;
	private String slug;

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(final String image) {
		this.image = image;
	}

	public String getSlug() {
		return slug;
	}

	public void setSlug(final String slug) {
		this.slug = slug;
	}
}
