/*
 * Mutable bean with one String field, twitterMessage, and plain accessors.
 */
package com.calranix.model.config;

public class SharingVo {
	private String twitterMessage;

	public String getTwitterMessage() {
		return twitterMessage;
	}

	public void setTwitterMessage(final String twitterMessage) {
		this.twitterMessage = twitterMessage;
	}
}
