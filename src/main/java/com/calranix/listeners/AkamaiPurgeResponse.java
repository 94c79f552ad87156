package com.calranix.listeners;

/**
 * The HTTP status Akamai answered a purge request with.
 */
public class AkamaiPurgeResponse {
	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(final int status) {
		this.status = status;
	}
}
