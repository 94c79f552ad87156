/*
 * Holds a title, description, keywords and image as four Strings with plain accessors; nothing is
 * validated, and keywords are kept as one String rather than split into a list.
 */
package com.calranix.model.meta;

public class MetaVo {
	private String title;
	private String desc;
	private String keywords;
	private String img;

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(final String desc) {
		this.desc = desc;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(final String keywords) {
		this.keywords = keywords;
	}

	public String getImg() {
		return img;
	}

	public void setImg(final String img) {
		this.img = img;
	}
}
