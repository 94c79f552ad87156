/*
 * Mutable holder for one feed entry made of nine String fields, each set and read through a plain
 * setter and getter that do no checking or conversion.
 */
package com.calranix.helper.feeds;

public class LiveFyreFeedVo {
	private String message;
	private String type;
	private String date;
	/**
	 * retweets, likes and replies are kept as text, not numbers, so the code that fills or reads
	 * them does any parsing; unset fields stay null.
	 */
	private String retweets;
	private String likes;
	private String replies;
	private String link;
	/**
	 * featured is also a String rather than a boolean.
	 */
	private String featured;
	private String id;

	public String getMessage() {
		return message;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

	public String getType() {
		return type;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(final String date) {
		this.date = date;
	}

	public String getRetweets() {
		return retweets;
	}

	public void setRetweets(final String retweets) {
		this.retweets = retweets;
	}

	public String getLikes() {
		return likes;
	}

	public void setLikes(final String likes) {
		this.likes = likes;
	}

	public String getReplies() {
		return replies;
	}

	public void setReplies(final String replies) {
		this.replies = replies;
	}

	public String getLink() {
		return link;
	}

	public void setLink(final String link) {
		this.link = link;
	}

	public String getFeatured() {
		return featured;
	}

	public void setFeatured(final String featured) {
		this.featured = featured;
	}

	public String getId() {
		return id;
	}

	public void setId(final String id) {
		this.id = id;
	}
}
