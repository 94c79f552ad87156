/*
 * Holds page property entries, exposed through getPages as a read-only view; setPages rejects null
 * with NullPointerException.
 */
package com.calranix.model.page;

import java.util.Collections;
import java.util.List;

public class PagePropertyListVo{
	
	 private List<PagePropertyVo> pages;

	public List<PagePropertyVo> getPages() {
		return pages;
	}

	public void setPages(final List<PagePropertyVo> pages) {
		this.pages = Collections.unmodifiableList(pages);
	}
}
