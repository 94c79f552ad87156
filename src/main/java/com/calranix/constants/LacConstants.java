/*
 * Holds only string constants: repository paths under /content/the-community and
 * /etc/designs/the-community, component resource types, locale codes, parts of a
 * cache-invalidation request, and file extensions. Nothing here computes anything, and the class
 * cannot be instantiated. Many paths follow fixed patterns that have to stay consistent with each
 * other and with LiveFyreFeedConstant.
 */
package com.calranix.constants;

/**
 * Constant class which contains all the constants related to lac.
 */

public final class LacConstants {
	/**
	 * LacConstants constructor.
	 */
	private LacConstants() {
		// Throwing here, instead of leaving the private constructor empty, also blocks
		// instantiation through reflection that gets past the private modifier.
		throw new IllegalAccessError("Utility class");
	}

	public static final String SLING_RESOURCETYPE = "sling:resourceType";
	/**
	 * Holds the same value as LiveFyreFeedConstant.SEPARATOR.
	 */
	public static final String SLASH = "/";
	public static final String COMMUNITY_DOMAIN = "site.example";
	public static final String CACHEINVALIDATION_HTTP = "http://";
	/**
	 * The value is an upper-case name, not a host name; it contains no dots or slashes.
	 */
	public static final String CACHE_INVALIDATION_HOST = "TheCommunity_CACHE_INVALIDATION_HOST";
	public static final String CACHEINVALIDATION_URI = "/dispatcher/invalidate.cache";
	public static final String CACHEINVALIDATION_CQ_ACTIVATION = "CQ-Action";
	public static final String CACHEINVALIDATION_ACTIVATE = "Activate";
	public static final String CACHEINVALIDATION_CQ_HANDLE = "CQ-Handle";
	public static final String CACHEINVALIDATION_CONTENT_LENTGTH = "Content-length";
	/**
	 * Root of every locale path below; each locale tree is this value plus "/en-us" or "/en-gb".
	 */
	public static final String AUTHOR_MODE_URL_STRING = "/content/the-community";
	/**
	 * Like the next two constants, the value is an upper-case name and not a path, a keyword list
	 * or a description text.
	 */
	public static final String THECOMMUNITYTALEOXMLPATH = "THE_COMMUNITY_TALEO_XML_PATH";
	public static final String THECOMMUNITYDEFAULTKEYWORDS = "TheCommunity_DEFAULT_KEYWORDS";
	public static final String THECOMMUNITYDEFAULTDESCRIPTION = "TheCommunity_DEFAULT_DESCRIPTION";
	/**
	 * The colon in jcr:content is part of the node name, not a separator, so the path has six
	 * segments below /etc.
	 */
	public static final String HEADER_PATH = "/etc/designs/the-community/jcr:content/homepage/header_motto";
	public static final String FOOTER_PATH = "/etc/designs/the-community/jcr:content/homepage/footer";
	/**
	 * Holds the same value as TEXT_RESOURCETYPE.
	 */
	public static final String SLING_RESOURCETYPE_TEXT_COMPONENT = "the-community/components/content/text";
	/**
	 * Holds the same string as LiveFyreFeedConstant.CASE_STUDY_ROOT_FEED_JSON_PATH.
	 */
	public static final String CASE_STUDY_ROOT_FEED_JSON_PATH = "/etc/designs/the-community/livefyrefeed/case-study";
	/**
	 * Each hero path is a page path plus "/jcr:content/parsys/herocomp"; for example, US_PRIVACY
	 * plus that suffix gives US_PRIVACY_HERO_PATH.
	 */
	public static final String US_HOME_HERO_PATH = "/content/the-community/en-us/home/jcr:content/parsys/herocomp";
	public static final String US_WORK_HERO_PATH = "/content/the-community/en-us/work/jcr:content/parsys/herocomp";
	public static final String US_CULTURE_HERO_PATH = "/content/the-community/en-us/culture/jcr:content/parsys/herocomp";
	public static final String US_ABOUT_HERO_PATH = "/content/the-community/en-us/about/jcr:content/parsys/herocomp";
	public static final String US_NEWS_HERO_PATH = "/content/the-community/en-us/news/jcr:content/parsys/herocomp";
	public static final String US_CONTACT_HERO_PATH = "/content/the-community/en-us/contact/jcr:content/parsys/herocomp";
	public static final String US_PRIVACY_HERO_PATH = "/content/the-community/en-us/privacy/jcr:content/parsys/herocomp";
	public static final String US_TERMS_HERO_PATH = "/content/the-community/en-us/terms/jcr:content/parsys/herocomp";
	public static final String US_PRIVACY = "/content/the-community/en-us/privacy";
	public static final String US_TERMS = "/content/the-community/en-us/terms";
	public static final String US_WEEKLY_SHARE = "/content/the-community/en-us/culture/jcr:content/parsys/weeklyshare";
	public static final String US_GLOBAL_CONFIGURATION = "/content/the-community/en-us/config/jcr:content/parsys";
	/**
	 * The en-gb set mirrors the en-us set entry for entry and differs only in the "en-gb" segment,
	 * so adding to one set without the other leaves the two locales unequal.
	 */
	public static final String GB_HOME_HERO_PATH = "/content/the-community/en-gb/home/jcr:content/parsys/herocomp";
	public static final String GB_WORK_HERO_PATH = "/content/the-community/en-gb/work/jcr:content/parsys/herocomp";
	public static final String GB_CULTURE_HERO_PATH = "/content/the-community/en-gb/culture/jcr:content/parsys/herocomp";
	public static final String GB_ABOUT_HERO_PATH = "/content/the-community/en-gb/about/jcr:content/parsys/herocomp";
	public static final String GB_NEWS_HERO_PATH = "/content/the-community/en-gb/news/jcr:content/parsys/herocomp";
	public static final String GB_CONTACT_HERO_PATH = "/content/the-community/en-gb/contact/jcr:content/parsys/herocomp";
	public static final String GB_PRIVACY_HERO_PATH = "/content/the-community/en-gb/privacy/jcr:content/parsys/herocomp";
	public static final String GB_TERMS_HERO_PATH = "/content/the-community/en-gb/terms/jcr:content/parsys/herocomp";
	public static final String GB_PRIVACY = "/content/the-community/en-gb/privacy";
	public static final String GB_TERMS = "/content/the-community/en-gb/terms";
	public static final String GB_WEEKLY_SHARE = "/content/the-community/en-gb/culture/jcr:content/parsys/weeklyshare";
	public static final String GB_GLOBAL_CONFIGURATION = "/content/the-community/en-gb/config/jcr:content/parsys";
	/**
	 * Resource types are relative to a component root and carry no leading slash, unlike the
	 * content paths above.
	 */
	public static final String PAGENOTFOUND_RESOURCETYPE = "the-community/components/content/pagenotfound";
	public static final String LOCATION_RESOURCETYPE = "the-community/components/content/location";
	public static final String LEADERSHIPGLOBAL_RESOURCETYPE = "the-community/components/content/leadershipglobal";
	/**
	 * This is the only resource type outside the the-community namespace.
	 */
	public static final String TARGET_RESOURCETYPE = "cq/personalization/components/target";
	public static final String ABOUTORIGIN_RESOURCETYPE = "the-community/components/content/aboutorigin";
	public static final String ABOUTINTRO_RESOURCETYPE = "the-community/components/content/aboutintro";
	public static final String CULTURELIST_RESOURCETYPE = "the-community/components/content/culturelist";
	public static final String WEEKLYLIST_RESOURCETYPE = "the-community/components/content/weeklylist";
	public static final String TEXT_RESOURCETYPE = "the-community/components/content/text";
	public static final String IMAGEGALLERY_RESOURCETYPE = "the-community/components/content/imagegallery";
	public static final String FEATUREDCASESTUDYLIST_RESOURCETYPE = "the-community/components/content/featuredcasestudy";
	public static final String HOMEFEEDLIST_RESOURCETYPE = "the-community/components/content/homefeedlist";
	/**
	 * These three are relative segments that begin with a slash and include parsys, so they join
	 * directly onto a path ending in jcr:content, for example ".../jcr:content" + GETINTOUCH_PATH
	 * gives ".../jcr:content/parsys/getintouch".
	 */
	public static final String GETINTOUCH_PATH = "/parsys/getintouch";
	public static final String DEPARTMENTCONTACT_PATH = "/parsys/departmentcontacts";
	public static final String OFFICECONTACT_PATH = "/parsys/officecontact";
	/**
	 * Case-study parent pages sit directly under each locale root, one level below it.
	 */
	public static final String US_CAASESTUDIES_PARENT_PAGE = "/content/the-community/en-us/case-study";
	public static final String GB_CAASESTUDIES_PARENT_PAGE = "/content/the-community/en-gb/case-study";
	/**
	 * Locale codes use lower case and an underscore, while the locale path segments use a hyphen,
	 * so "en_us" cannot be dropped into a path unchanged.
	 */
	public static final String LOCALE_US = "en_us";
	public static final String LOCALE_GB = "en_gb";
	public static final String US_JOBDETAILS_PARENT_PAGE = "/content/the-community/en-us/jobs";
	public static final String GB_JOBDETAILS_PARENT_PAGE = "/content/the-community/en-gb/jobs";
	public static final String COMMUNITYFACTS_RESOURCETYPE = "the-community/components/content/communityfacts";
	/**
	 * EN_ here stands for the en-us tree; this is the page whose hero lives at US_WORK_HERO_PATH.
	 */
	public static final String EN_WORK_PAGEPATH = "/content/the-community/en-us/work";
	public static final String GB_WORK_PAGEPATH = "/content/the-community/en-gb/work";
	public static final String EN_CLIENTS_PAGEPATH = "/content/the-community/en-us/clients";
	public static final String GB_CLIENTS_PAGEPATH = "/content/the-community/en-gb/clients";
	/**
	 * A double extension with a leading dot, so appending it needs no separator: US_TERMS +
	 * JSON_HTML gives "/content/the-community/en-us/terms.json.html".
	 */
	public static final String JSON_HTML = ".json.html";
	public static final String HTML = ".html";
}
