/*
 * Mutable bean holding one String, viewAll, with a plain getter and setter.
 */
package com.calranix.model.config;

public class HomeCultureVo {
	private String viewAll;

	public String getViewAll() {
		return viewAll;
	}

	public void setViewAll(final String viewAll) {
		this.viewAll = viewAll;
	}
}
