/*
 * Holds a gallery section: a read-only list of images plus enabled and themeLight ints, which are
 * 0 until set.
 */
package com.calranix.model.casestudydetail;

import java.util.Collections;
import java.util.List;

public class GalleryImagesVO {
	
	private List<ImageGalleryVO> images;
	
    private int enabled;
    
    private int themeLight;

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

	public List<ImageGalleryVO> getImages() {
		return images;
	}

	/**
	 * A null list throws NullPointerException here, so pass an empty list when there are no
	 * images.
	 */
	public void setImages(List<ImageGalleryVO> images) {
		 this.images =  Collections.unmodifiableList(images);
	}

}
