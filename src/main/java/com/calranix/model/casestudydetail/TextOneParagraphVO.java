/*
 * Holds one paragraphs string, stored and returned unchanged by its accessor pair.
 */
package com.calranix.model.casestudydetail;

public class TextOneParagraphVO {
    
	private String paragraphs;

	public String getParagraphs() {
		return paragraphs;
	}

	public void setParagraphs(String paragraphs) {
		this.paragraphs = paragraphs;
	}

    

}
