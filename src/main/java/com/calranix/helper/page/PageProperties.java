package com.calranix.helper.page;

/**
 * A page's title, slug (its name) and the components read from its content node.
 */
public class PageProperties {
	private String title;
	private String slug;
	private Object components;

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public String getSlug() {
		return slug;
	}

	public void setSlug(final String slug) {
		this.slug = slug;
	}

	public Object getComponents() {
		return components;
	}

	public void setComponents(final Object components) {
		this.components = components;
	}
}
