/*
 * Mutable bean of three String fields and one nested UnsupportedVo, each stored as passed in and
 * returned by its getter.
 */
package com.calranix.model.config;

public class BrowserVo {
	private String rotatePortrait;
	private String rotateLandscape;
	/**
	 * Exposed through getContinuee and setContinuee, so bean-style tools see the property name
	 * continuee.
	 */
	private String continuee;
	private UnsupportedVo unsupported;

	public String getRotatePortrait() {
		return rotatePortrait;
	}

	public void setRotatePortrait(final String rotatePortrait) {
		this.rotatePortrait = rotatePortrait;
	}

	public String getRotateLandscape() {
		return rotateLandscape;
	}

	public void setRotateLandscape(final String rotateLandscape) {
		this.rotateLandscape = rotateLandscape;
	}

	public String getContinuee() {
		return continuee;
	}

	public void setContinuee(final String continuee) {
		this.continuee = continuee;
	}

	public UnsupportedVo getUnsupported() {
		return unsupported;
	}

	public void setUnsupported(final UnsupportedVo unsupported) {
		this.unsupported = unsupported;
	}
}
