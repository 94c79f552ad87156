/*
 * Mutable bean with String title and desc fields, held by WorkConfigVo as its clients entry.
 */
package com.calranix.model.client;

public class ClientsVo {
	private String title;
	private String desc;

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
}
