package com.calranix.utilities;

import com.day.cq.wcm.api.Page;

import org.apache.sling.api.SlingHttpServletRequest;

public class LangUtil {

	/**
	 * Return the locale of the request.
	 * 
	 * @param request
	 * @return
	 */
	public static String getLocale(final SlingHttpServletRequest request) {
		String resourcePath = request.getResource().getPath();
		String locale = null;
		if (resourcePath.contains("/jcr:content")) {
			String pathreq[] = resourcePath.split("/jcr:content");
			final Page currentPage = request.getResourceResolver().getResource(pathreq[0])
					.adaptTo(Page.class);
			// A resource that is no page, such as an asset, has no locale.
			locale = null != currentPage ? currentPage.getLanguage(true).toString() : null;
		}
		return locale;
	}
}
