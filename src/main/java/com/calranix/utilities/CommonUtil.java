/*
 * Static helpers for page and component data: reading a page property, splitting rich text and
 * text-area strings into lists, turning "true"-valued node properties into 1/0 flags, and posting
 * cache invalidation requests to each configured dispatcher host. It extends PropertyHelper, so
 * the flag methods read node values through the inherited getNodeProperty. Its own getProperties
 * returns null and activate does nothing. The static methods share no state beyond the logger and
 * need no call order.
 */
package com.calranix.utilities;

import com.day.cq.wcm.api.Page;
import com.calranix.constants.LacConstants;
import com.calranix.helper.config.GlobalConfig;
import com.calranix.helper.page.PropertyHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jcr.Node;
import javax.jcr.RepositoryException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.api.resource.ValueMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common Util Class.
 */
public class CommonUtil extends PropertyHelper {

	private static final Logger LOGGER = LoggerFactory.getLogger(CommonUtil.class);

	/**
	 * Returns null when the key is absent; a present value is returned as the ValueMap's String
	 * conversion of it.
	 */
	public static final String getPageProperty(final Page page, final String popertyName) {
		ValueMap vm = page.getProperties();
		if (vm.containsKey(popertyName)) {
			return vm.get(popertyName, String.class);
		}
		return null;
	}

	/**
	 * Returns the contents of the paragraphs in the rich text, skipping paragraphs holding only "&nbsp;".
	 */
	public static List<String> getRichTextArray(final String property) {
		final List<String> nodeList = new ArrayList<String>();
		// The reluctant ".*?" ends each match at the first closing tag, so "<p>a</p><p>b</p>"
		// yields ["a", "b"]. Because "." does not match line breaks by default and the open tag
		// must be exactly "<p>", a paragraph spanning lines or one written as "<p class=...>" is
		// not matched at all.
		Pattern pattern = Pattern.compile("<p>(.*?)</p>");
		Matcher matcher = pattern.matcher(property);
		while (matcher.find()) {
			String paragraph = matcher.group(1);
			// Only an exact "&nbsp;" (case ignored) is skipped; "&nbsp; " or "&nbsp;&nbsp;" is
			// kept.
			if (paragraph.equalsIgnoreCase("&nbsp;")) {
				continue;
			}

			nodeList.add(paragraph);
		}
		return nodeList;
	}

	public static List<String> getTextAreaData(final String property) {
		final List<String> nodeList = new ArrayList<String>();
		// split drops trailing empty strings and the check below drops empty lines in between, so
		// "a\n\nb\n" gives ["a", "b"]; a "\r" from CRLF input stays at the end of each line.
		String[] lines = property.split("\\n");
		for (String line : lines) {
			if (!line.equalsIgnoreCase("")) {
				nodeList.add(line);
			}
		}
		return nodeList;
	}

	public static List<String> getTextAreaDataForEdit(final String property) {
		final List<String> nodeList = new ArrayList<String>();
		// Unlike getTextAreaData, empty inner lines are kept and wrapped: "a\n\nb" gives
		// ["<p>a</p>", "<p></p>", "<p>b</p>"], while trailing empty lines are still dropped by
		// split.
		String[] lines = property.split("\\n");
		for (String line : lines) {
			nodeList.add("<p>" + line + "</p>");
		}
		return nodeList;
	}

	/**
	 * @return 1 if the node's "themelight" property is "true", otherwise 0
	 */
	public static int getThemeLightData(final Node node) {
		String nodeValue;
		int themeLightValue = 0;
		try {
			if (node.hasProperty("themelight")) {
				nodeValue = getNodeProperty(node, "themelight");
				// The comparison is exact and case-sensitive, so "True" yields 0. A
				// RepositoryException is only logged at debug level and also yields 0.
				if (nodeValue.equals("true")) {
					themeLightValue = 1;
				}
			}
		} catch (RepositoryException e) {
			LOGGER.debug("RepositoryException :", e);
		}
		return themeLightValue;
	}

	/**
	 * @return 1 if the node's "enabled" property is "true", otherwise 0
	 */
	public static int getEnabledData(final Node node) {

		String nodeValue;
		int compEnabledValue = 0;
		try {
			if (node.hasProperty("enabled")) {
				nodeValue = getNodeProperty(node, "enabled");
				if (nodeValue.equals("true")) {
					compEnabledValue = 1;
				}
			}
		} catch (RepositoryException e) {
			LOGGER.debug("RepositoryException :", e);
		}
		return compEnabledValue;
	}

	public static int getEnabledAndThemeData(final String value) {
		int compEnabledValue = 0;
		// Case-insensitive and null-tolerant because the literal is the receiver: "TRUE" gives 1,
		// while null or "yes" give 0.
		if ("true".equalsIgnoreCase(value)) {
			compEnabledValue = 1;
		}
		return compEnabledValue;
	}

	/**
	 * Sends a cache invalidation request for the given url to each configured dispatcher host.
	 * 
	 * @param url
	 */
	public static void invalidateBaseParentJSON(final String url) {

		// Each configured host gets its own client and POST; an exception on one host is caught
		// inside the loop, so the remaining hosts are still tried.
		String[] apacheHosts = GlobalConfig.getArrayPropertyValue("TheCommunity_CACHE_INVALIDATION_HOST");

		for (String host : apacheHosts) {
			HttpClient client = new HttpClient();

			StringBuilder dispatcherURL = new StringBuilder();
			dispatcherURL.append("http://");
			dispatcherURL.append(host);
			dispatcherURL.append(LacConstants.CACHEINVALIDATION_URI);

			PostMethod post = new PostMethod(dispatcherURL.toString());

			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Apache IP:: {}", host);
				LOGGER.debug("Invalidating url {}", dispatcherURL.toString());
			}
			// CQ-Action "Activate" together with CQ-Handle and CQ-Path set to the url form the
			// dispatcher's flush request, telling it which cached path to invalidate.
			post.setRequestHeader("CQ-Action", "Activate");

			try {
				/* Setting header properties */
				post.setRequestHeader("CQ-Handle", url);
				post.setRequestHeader("CQ-Path", url);
				post.setRequestHeader("Content-Type", "application/octet-stream");
				// The body is the url itself; the null content type and charset leave both to the
				// HttpClient defaults.
				StringRequestEntity body = new StringRequestEntity(url, null, null);

				post.setRequestHeader("Content-Length", String.valueOf(body.getContentLength()));
				post.setRequestEntity(body);
				post.setRequestHeader("Content-length", String.valueOf(body.getContentLength()));

				/* Response */
				int status = client.executeMethod(post);

				LOGGER.info(" *** Reponse of invalidation cache: " + status);
				String response = post.getResponseBodyAsString();
				LOGGER.info(" *** HTTP Invalid Cache Response" + response);
				if (status == 200) {
					LOGGER.error("Cache invalidation in webserver is successfull ", response);
				}

				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug("result: {}", post.getResponseBodyAsString());
				}
			} catch (final UnsupportedEncodingException unsEncodingExce) {
				LOGGER.error("UnsupportedEncodingException occurred in invalidateCache() for {}, {} ", url, unsEncodingExce);
			} catch (final HttpException httpExce) {
				LOGGER.error("HttpException occurred in invalidateCache() {} ", httpExce);
			} catch (final IOException ioExce) {
				LOGGER.error("IOException occurred in invalidateCache() {} ", ioExce);
			} finally {
				// Releasing in finally returns the connection whether the request succeeded or
				// threw, before the next host's request is built.
				post.releaseConnection();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calranix.helper.page.PropertyHelper#getProperties(org.apache.sling.api.SlingHttpServletRequest,
	 * javax.jcr.Node)
	 */
	@Override
	public Object getProperties(final SlingHttpServletRequest request, final Node node) {
		// Returns null, so this class supplies no component data when used as a PropertyHelper.
		return null;
	}

	public void activate() throws Exception {
	}

}
