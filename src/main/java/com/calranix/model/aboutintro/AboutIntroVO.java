/*
 * Holds the content of an about-intro section: a lead string, a read-only list of paragraphs, a
 * video object and two int settings that stay 0 until set.
 */
package com.calranix.model.aboutintro;

import java.util.Collections;
import java.util.List;

public class AboutIntroVO {

    private String lead;
    
    private List<String> paragraphs;
    
    private AboutIntroVideoVO video;
    
    private int enabled;
    
    private int themeLight;

    public String getLead() {
		return lead;
	}

	public void setLead(String lead) {
		this.lead = lead;
	}

	public List<String> getParagraphs() {
		return paragraphs;
	}

	/**
	 * Keeps a read-only view of the list rather than a copy, so the caller's later edits still
	 * show through; a null list throws NullPointerException here.
	 */
	public void setParagraphs(List<String> list) {
		this.paragraphs =  Collections.unmodifiableList(list);
	}

	public AboutIntroVideoVO getVideo() {
		return video;
	}

	public void setVideo(AboutIntroVideoVO video) {
		this.video = video;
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
    
    
}
