/*
 * Holds an image-and-text section: a title, a read-only paragraph list, one image object and
 * enabled and themeLight ints.
 */
package com.calranix.model.casestudydetail;

import java.util.Collections;
import java.util.List;

public class ImageTextVO {

	private String title;
	
	/**
	 * Declared as a raw List, so element types go unchecked and callers must cast what
	 * getParagraphs returns.
	 */
	private List paragraphs;
	
	private ImageGalleryTextVO image;
	
    private int enabled;
    
    private int themeLight;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ImageGalleryTextVO getImage() {
		return image;
	}

	public void setImage(ImageGalleryTextVO image) {
		this.image = image;
	}

	public int getEnabled() {
		return enabled;
	}

	public void setEnabled(int enabled) {
		this.enabled = enabled;
	}

	public int getThemeLight() {
		return themeLight;
	}

	public void setThemeLight(int themeLight) {
		this.themeLight = themeLight;
	}

	public List getParagraphs() {
		return paragraphs;
	}

	/**
	 * Stores a read-only view of parlist; a null argument throws NullPointerException.
	 */
	public void setParagraphs(List parlist) {
		this.paragraphs = Collections.unmodifiableList(parlist);
	}
}
