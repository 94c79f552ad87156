/*
 * Holds a second text section with the same fields and list handling as TextOneVO: a title, a
 * read-only raw paragraph list and two ints.
 */
package com.calranix.model.casestudydetail;

import java.util.Collections;
import java.util.List;

public class TextTwoVO {

    private String title;
    
    /**
     * Raw List, so element types are unchecked; getParagraphs returns the unmodifiable view, and
     * writes through it throw UnsupportedOperationException.
     */
    private List paragraphs;
    
    private int enabled;
    
    private int themeLight;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public void setParagraphs(List parlist) {
		this.paragraphs = Collections.unmodifiableList(parlist);
	}
    
    
}
