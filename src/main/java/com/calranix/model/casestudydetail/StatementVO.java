/*
 * Holds a statement section's text and its enabled and themeLight ints, all stored as given; the
 * ints are 0 and the text null until set.
 */
package com.calranix.model.casestudydetail;

public class StatementVO {
    private String text;
    
    private int enabled;
    
    private int themeLight;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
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
