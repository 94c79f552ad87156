/*
 * Holds the properties of one page entry: text fields, a featured order, an archived flag and
 * three lists, one of which nests further PagePropertyVo entries as filters. The three list
 * setters store a read-only view of the given list, or null for null; every other setter only
 * assigns.
 */
package com.calranix.model.page;

import java.util.Collections;
import java.util.List;

public class PagePropertyVo {
	/**
	 * Same type as the enclosing class, so an entry can carry child entries, each with filters of
	 * its own, to any depth.
	 */
	private List<PagePropertyVo> filters;
	/**
	 * Elements are kept as plain Object, so nothing here checks what kind of component each one
	 * is.
	 */
	private List<Object> components;
	private String title;
	private String slug;
	private List<TertiaryNavVo> tertiaryNav;
	private String parent;
	private String title1;
	private String title2;
	private String subTitle;
	private String image;
	private String noSorting;
	/**
	 * Primitives: featuredOrder reads as 0 and isArchived as false until set, never as null.
	 */
	private int featuredOrder;
	private boolean isArchived;

	public List<PagePropertyVo> getFilters() {
		return filters;
	}

	public void setFilters(final List<PagePropertyVo> filters) {
		this.filters = null == filters ? null : Collections.unmodifiableList(filters);
	}

	public List<Object> getComponents() {
		return components;
	}

	public void setComponents(final List<Object> components) {
		this.components = null == components ? null : Collections.unmodifiableList(components);
	}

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

	public List<TertiaryNavVo> getTertiaryNav() {
		return tertiaryNav;
	}

	public void setTertiaryNav(final List<TertiaryNavVo> tertiaryNav) {
		this.tertiaryNav = null == tertiaryNav ? null : Collections.unmodifiableList(tertiaryNav);
	}

	public String getParent() {
		return parent;
	}

	public void setParent(final String parent) {
		this.parent = parent;
	}

	public String getTitle1() {
		return title1;
	}

	public void setTitle1(final String title1) {
		this.title1 = title1;
	}

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(final String title2) {
		this.title2 = title2;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(final String subTitle) {
		this.subTitle = subTitle;
	}

	public String getImage() {
		return image;
	}

	public void setImage(final String image) {
		this.image = image;
	}

	public String getNoSorting() {
		return noSorting;
	}

	public void setNoSorting(final String noSorting) {
		this.noSorting = noSorting;
	}

	public int getFeaturedOrder() {
		return featuredOrder;
	}

	public void setFeaturedOrder(final int featuredOrder) {
		this.featuredOrder = featuredOrder;
	}

	/**
	 * Named getIsArchived rather than isArchived, so bean introspection reports the property as
	 * isArchived.
	 */
	public boolean getIsArchived() {
		return isArchived;
	}

	public void setIsArchived(final boolean isArchived) {
		this.isArchived = isArchived;
	}
}
