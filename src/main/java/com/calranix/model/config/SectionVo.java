/*
 * Mutable bean holding a WeeklyShareVo and a FeedVo by reference; CultureVo keeps one as its
 * section.
 */
package com.calranix.model.config;

public class SectionVo {
	private WeeklyShareVo weeklyshare;
	private FeedVo feed;

	public WeeklyShareVo getWeeklyshare() {
		return weeklyshare;
	}

	public void setWeeklyshare(final WeeklyShareVo weeklyshare) {
		this.weeklyshare = weeklyshare;
	}

	public FeedVo getFeed() {
		return feed;
	}

	public void setFeed(final FeedVo feed) {
		this.feed = feed;
	}
}
