/*
 * Loads a component's title, subscribe text, subscribe link and body text from its JCR node into
 * fields when activate runs, and exposes them through getters. Each getter returns null if the
 * node lacks that property or if activate has not run yet.
 */
package com.calranix.helper.weeklyshare;

import com.calranix.helper.page.PropertyHelper;

import javax.jcr.Node;

import org.apache.sling.api.SlingHttpServletRequest;

/**
 * The Class WeeklyShareHelper.
 *
 */
public class WeeklyShareHelper extends PropertyHelper {

	/** The share title. */
	protected String weeklyShareTitle;

	/** The share desc. */
	protected String weeklyShareDesc;
	
	protected String weeklyShareSuscribeText;

	protected String weeklyShareSuscribeLink;
	/**
	 * Activate.
	 *
	 * @throws Exception
	 *             the exception
	 */
	public void activate() throws Exception {
		// Each property is checked by its bare name and then read through a relative ./ path,
		// which points to the same property on this node.
		Node currentNode = getResource().adaptTo(Node.class);
		if (currentNode.hasProperty("title")) {
			weeklyShareTitle = currentNode.getProperty("./title").getString();
		}
		if (currentNode.hasProperty("subscribeTitle")) {
			weeklyShareSuscribeText = currentNode.getProperty("./subscribeTitle").getString();
		}
		if (currentNode.hasProperty("subscribeLink")) {
			weeklyShareSuscribeLink = currentNode.getProperty("./subscribeLink").getString();
		}
		if (currentNode.hasProperty("text")) {
			weeklyShareDesc = currentNode.getProperty("./text").getString();
		}
	}

	public String getWeeklyShareTitle() {
		return weeklyShareTitle;
	}

	public String getWeeklyShareDesc() {
		return weeklyShareDesc;
	}

	public String getWeeklyShareSuscribeText() {
		return weeklyShareSuscribeText;
	}
	public String getWeeklyShareSuscribeLink() {
		return weeklyShareSuscribeLink;
	}

	/**
	 * Returns null for every request and node; this helper's values come from activate and the
	 * getters instead.
	 */
	@Override
	public Object getProperties(SlingHttpServletRequest request, Node node) {
		
		return null;
	}
}
