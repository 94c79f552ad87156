/*
 * Mutable root bean holding endpoints and links as String maps, slugs as a list of String maps,
 * and nested VideosVo and I18nVo beans.
 */
package com.calranix.model.config;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GlobalConfigVo {
	private Map<String,String> endpoints;
	private Map<String,String> links;
	private List<Map<String,String>> slugs;
	private VideosVo videos;
	private I18nVo i18n;

	public Map<String,String> getEndpoints() {
		return endpoints;
	}

	/**
	 * The caller's map is stored itself, not copied, so later changes to it show here.
	 */
	public void setEndpoints(final Map<String,String> endpoints) {
		this.endpoints = endpoints;
	}

	public Map<String,String> getLinks() {
		return links;
	}

	public void setLinks(final Map<String,String> links) {
		this.links = links;
	}

	public List<Map<String,String>> getSlugs() {
		return slugs;
	}

	public void setSlugs(final List<Map<String,String>> slugs) {
		// Wrapped as a read-only list view; the inner maps stay modifiable, and null is kept as
		// null.
		this.slugs = null == slugs ? null : Collections.unmodifiableList(slugs);
	}

	public VideosVo getVideos() {
		return videos;
	}

	public void setVideos(final VideosVo videos) {
		this.videos = videos;
	}

	public I18nVo getI18n() {
		return i18n;
	}

	public void setI18n(final I18nVo i18n) {
		this.i18n = i18n;
	}
}
