/*
 * Holds string constants for feed data: repository node names and node type, the design root path,
 * and the key names used to read fields from feed JSON. The class cannot be instantiated.
 */
package com.calranix.constants;

/**
 * Constant class for Livefyre feeds.
 */

public final class LiveFyreFeedConstant {

	/**
	 * private constructor to avoid instantiation of this class.
	 */
	private LiveFyreFeedConstant() {
		throw new IllegalAccessError("Utility class");
	}

	/**
	 * Starts with a slash, unlike the plain node names below, so it is appended straight onto a
	 * page path.
	 */
	public static final String JCR_CONTENT = "/jcr:content";
	public static final String NT_UNSTRUCTURED = "nt:unstructured";
	public static final String SEPARATOR = "/";
	public static final String LIVE_FYRE_FEED_ROOT_NODE_NAME = "livefyrefeed";
	public static final String HOME_PAGE_FEED_ROOT_NODE = "homePageFeed";
	public static final String CULTURE_PAGE_FEED_ROOT_NODE = "culturePageFeed";
	public static final String CASE_STUDY_TOP_FEED_NODE = "case-study";
	/**
	 * Ends in an underscore, so it reads as a name prefix rather than a whole node name.
	 */
	public static final String DEFAULT_FEED_NODE = "feed_";
	public static final String ETC_DESIGN_PATH = "/etc/designs/the-community";
	/**
	 * Equals ROOT_FEED_NODE + SEPARATOR + CASE_STUDY_TOP_FEED_NODE, and ROOT_FEED_NODE equals
	 * ETC_DESIGN_PATH + SEPARATOR + LIVE_FYRE_FEED_ROOT_NODE_NAME. These are literals, so changing
	 * one part means editing each of them.
	 */
	public static final String CASE_STUDY_ROOT_FEED_JSON_PATH = "/etc/designs/the-community/livefyrefeed/case-study";
	public static final String ROOT_FEED_NODE = "/etc/designs/the-community/livefyrefeed";

	public static final String HEAD_DOCUMENT = "headDocument";
	public static final String CONTENT = "content";
	public static final String VIS = "vis";
	public static final String ANNOTATIONS = "annotations";
	public static final String GENERATOR = "generator";
	public static final String TWEET_META = "tweetMeta";
	public static final String BODY_HTML = "bodyHtml";
	public static final String CREATED_AT = "createdAt";
	public static final String RETWEET_COUNT = "retweet_count";
	public static final String LIKES_COUNT = "favorite_count";
	public static final String TWEET_ID_STR = "tweetIdStr";
	public static final String ID = "id";
	public static final String URL_HELPER = ".bootstrap.fyre.co/bs3/v3.1/";
}
