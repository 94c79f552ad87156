/*
 * Mutable bean of four String fields, title, desc, subscribe and subscribeService, held by
 * SectionVo as weeklyshare.
 */
package com.calranix.model.config;

public class WeeklyShareVo {
	private String title;
	private String desc;
	/**
	 * subscribe and subscribeService are separate values; neither is derived from the other, and
	 * either may be null.
	 */
	private String subscribe;
	private String subscribeService;

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(final String desc) {
		this.desc = desc;
	}

	public String getSubscribe() {
		return subscribe;
	}

	public void setSubscribe(final String subscribe) {
		this.subscribe = subscribe;
	}

	public String getSubscribeService() {
		return subscribeService;
	}

	public void setSubscribeService(final String subscribeService) {
		this.subscribeService = subscribeService;
	}
}
