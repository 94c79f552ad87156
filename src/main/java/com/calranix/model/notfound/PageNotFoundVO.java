/*
 * Wraps one PageNotFoundDetailstVo under notFound, which stays null until setNotFound is called.
 */
package com.calranix.model.notfound;

public class PageNotFoundVO {
	private PageNotFoundDetailstVo notFound;

	public PageNotFoundDetailstVo getNotFound() {
		return notFound;
	}

	public void setNotFound(final PageNotFoundDetailstVo notFound) {
		this.notFound = notFound;
	}
	
}
