/*
 * Mutable bean combining three Strings, title, description and location, with a nested ImageVo and
 * a DownloadVo, both stored by reference so later changes to them are seen here.
 */
package com.calranix.model.culturelist;

public class CultureListVo {
	private String title;
	private String description;
	private String location;
	/**
	 * Either nested bean is null until set, so readers of image or download fields must check.
	 */
	private ImageVo image;
	private DownloadVo download;

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(final String location) {
		this.location = location;
	}

	public ImageVo getImage() {
		return image;
	}

	public void setImage(final ImageVo image) {
		this.image = image;
	}

	public DownloadVo getDownload() {
		return download;
	}

	public void setDownload(final DownloadVo download) {
		this.download = download;
	}
}
