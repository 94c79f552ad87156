/*
 * Holds an image, a title, a more text and a link as Strings with plain accessors; setters assign
 * the reference as given, so a field is null until set and may be set back to null.
 */
package com.calranix.model.newslist;

public class NewsDetailsVo {
	private String image;
	private String title;
	private String more;
	private String link;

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

	public String getMore() {
		return more;
	}

	public void setMore(final String more) {
		this.more = more;
	}

	public String getLink() {
		return link;
	}

	public void setLink(final String link) {
		this.link = link;
	}
}
