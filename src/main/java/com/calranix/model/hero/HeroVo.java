/*
 * Holds title and subtitle as lists of strings, each kept behind a read-only view.
 */
package com.calranix.model.hero;

import java.util.Collections;
import java.util.List;

public class HeroVo {
	
	private List<String> title;
	private List<String> subtitle;
	
	public List<String> getTitle() {
		return title;
	}
	public void setTitle(final  List<String> title) {
		// A null list throws NullPointerException here, so an empty list must be passed instead.
		this.title = Collections.unmodifiableList(title);
	}
	public List<String> getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(final List<String> subtitle) {
		this.subtitle = Collections.unmodifiableList(subtitle);
	}

}
