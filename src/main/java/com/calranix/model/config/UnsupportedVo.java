/*
 * Mutable bean of five String fields, held by BrowserVo as its unsupported entry, each stored as
 * given with no checks.
 */
package com.calranix.model.config;

public class UnsupportedVo {
	private String headlinemobile;
	private String title;
	/**
	 * desc, descmobile and descother are independent fields; no fallback between them is applied
	 * here, so an unset one reads as null.
	 */
	private String desc;
	private String descmobile;
	private String descother;

	public String getHeadlinemobile() {
		return headlinemobile;
	}

	public void setHeadlinemobile(final String headlinemobile) {
		this.headlinemobile = headlinemobile;
	}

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

	public String getDescmobile() {
		return descmobile;
	}

	public void setDescmobile(final String descmobile) {
		this.descmobile = descmobile;
	}

	public String getDescother() {
		return descother;
	}

	public void setDescother(final String descother) {
		this.descother = descother;
	}
}
