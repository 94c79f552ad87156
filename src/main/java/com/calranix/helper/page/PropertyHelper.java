package com.calranix.helper.page;

import com.adobe.cq.sightly.WCMUse;
import com.day.cq.wcm.api.Page;
import com.day.cq.wcm.api.PageManager;

import java.util.Calendar;

import javax.jcr.Node;
import javax.jcr.PathNotFoundException;
import javax.jcr.RepositoryException;
import javax.jcr.Value;
import javax.jcr.ValueFormatException;

import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.api.resource.ResourceResolver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common Properties Utility class, with utility methods for getting the data of different property types
 */
public abstract class PropertyHelper extends WCMUse {

	/** Static field LOGGER to log a message */
	private static final Logger LOGGER = LoggerFactory
			.getLogger(PropertyHelper.class);

	/**
	 * Method to return component's properties.
	 * 
	 * @param request
	 *            SlingHttpServletRequest object
	 * @param jcrNode
	 *            Node object of the component
	 */

	public abstract Object getProperties(SlingHttpServletRequest request,
			Node jcrNode);

	/**
	 * Method to return component's resource type.
	 * 
	 * @param node
	 *            Node object of the component
	 * @return The component resource type
	 */

	public static final String getResourceType(Node node) {
		String resourceType = null;

		resourceType = getNodeProperty(node, "sling:resourceType");

		if (resourceType != null) {
			// Keeps the text after the last slash, so "the-community/components/content/text"
			// gives "text". A value without a slash comes back whole, because lastIndexOf returns
			// -1 and the substring starts at 0.
			resourceType = resourceType
					.substring(resourceType.lastIndexOf("/") + 1, resourceType
							.length());
		}

		return resourceType;
	}

	/**
	 * Generic method to get a node property.
	 * 
	 * @param node
	 *            A JCR node object
	 * @param property
	 *            Property name
	 * 
	 * @return String value of the property
	 */
	public static final String getNodeProperty(Node node, String property) {
		try {
			if (node.hasProperty(property)
					&& null != node.getProperty(property)) {
				// Strips CRLF and LF line breaks so multi-line values come back as one line. A
				// lone carriage return is kept.
				return node.getProperty(property).getString()
						.replaceAll("(\r\n|\n)", "");
			}
		} catch (PathNotFoundException e) {
			LOGGER.error(
					"PathNotFoundException occourred while getting the node property, {}",
					e);
		} catch (ValueFormatException e) {
			LOGGER.error(
					"ValueFormatException occourred while getting the node property, {}",
					e);
		} catch (RepositoryException e) {
			LOGGER.error(
					"RepositoryException occourred while getting the node property, {}",
					e);
		}

		// Returned both when the property is absent and when reading it fails, so callers cannot
		// tell these cases apart.
		return null;
	}

	/**
	 * Generic method to get a node property of type Date
	 * 
	 * @param node
	 *            A JCR node object
	 * @param property
	 *            Property name
	 * 
	 * @return Date value of the property
	 */
	public static final Calendar getDateNodeProperty(Node node, String property) {

		Calendar cal = null;

		try {

			// A missing property throws PathNotFoundException, so the result is null. Failures
			// here are logged only at debug level.
			cal = node.getProperty(property).getDate();

		} catch (ValueFormatException e) {
			LOGGER.debug("ValueFormatException:" + e);
		} catch (PathNotFoundException e) {
			LOGGER.debug("PathNotFoundException:" + e);
		} catch (RepositoryException e) {
			LOGGER.debug("RepositoryException:" + e);
		}

		return cal;

	}

	/**
	 * Generic method to get a multi-value node property.
	 * 
	 * <p>
	 * In case n-number of multi-value properties are passed then it is the
	 * user's responsibility to get confirm a value is present before accessing
	 * the property string.
	 * </p>
	 * 
	 * @param node
	 *            A JCR node object
	 * @param property
	 *            Property name
	 * 
	 * @return An array of String values.
	 */
	public final String[] getMultiNodeProperty(Node node, String property) {
		// Starts as one null slot, so an absent property, a read failure or an empty multi-value
		// property all return an array holding one null rather than null or an empty array. Check
		// val[0] before use.
		String val[] = new String[1];

		try {
			if (node.hasProperty(property)
					&& null != node.getProperty(property)) {
				if (node.getProperty(property).isMultiple()) {
					// handle the properties that are multi-valued
					Value value[] = node.getProperty(property).getValues();
					if (null != value && value.length > 0) {
						val = new String[value.length];

						for (int i = 0; i < value.length; i++) {
							val[i] = value[i].getString();
						}
					}
				} else {
					// A single-valued property is returned as a one-element array so callers can
					// treat both kinds alike.
					val[0] = node.getProperty(property).getString();
				}
			}
		} catch (PathNotFoundException e) {
			LOGGER
					.error(
							"PathNotFoundException occourred while getting the node property, {}",
							e);
		} catch (RepositoryException e) {
			LOGGER
					.error(
							"RepositoryException occourred while getting the node property, {}",
							e);
		}

		return val;
	}

	/**
	 * Method to return the name of a node.
	 * 
	 * <p>
	 * This method replace all the underscore "_" with hyphen "-".
	 * </p>
	 * 
	 * @param node
	 *            A JCR node object
	 * @return The node name with hyphens instead of underscores
	 */
	@Deprecated
	public static final String getSlug(Node node) {
		String nodeName = null;

		try {
			// Only underscores are replaced. All other characters of the node name are kept as
			// they are.
			nodeName = node.getName().replace("_", "-");
		} catch (RepositoryException e) {
			LOGGER.error(
					"RepositoryException occourred while getting the node name ",
					e);
		}

		return nodeName;
	}

	/**
	 * Method to return the page name of a component's page.
	 * 
	 * @param request
	 *            Sling Http Servlet Request
	 * @param componentNode
	 *            A JCR node object
	 * @return The parent page name of a component.
	 */
	public final String getSlug(SlingHttpServletRequest request,
			Node componentNode) {
		return this.getSlug(request.getResourceResolver(), componentNode);
	}

	/**
	 * Method to return the page name of a component's page.
	 * 
	 * @param resourceResolver
	 *            An object that implements the ResourceResolver interface
	 * @param componentNode
	 *            A JCR node object
	 * @return The parent page's name of a component.
	 */
	public final String getSlug(ResourceResolver resourceResolver, Node componentNode) {

		String pageName = null;

		PageManager pageManager = resourceResolver
				.adaptTo(PageManager.class);

		try {
			// The name is that of the page containing the component, not of the component node
			// itself.
			Page page = pageManager.getContainingPage(componentNode
					.getPath());
			pageName = page.getName();
		} catch (RepositoryException e) {
			LOGGER
					.error(
							"RepositoryException occourred while getting the node name, {} ",
							e);
		}

		return pageName;
	}
	
	/**
	 * Method to return shortened url of Page/PDF.
	 * 
	 * @param request
	 *            Sling Http Servlet Reuest
	 * @param url
	 *            Full url
	 * 
	 * @return Shortened URL
	 */	
			
	public static final String getShortenedURL(SlingHttpServletRequest request, String url, boolean localeRequired) {
		String shortenedURL = getShortenedURL(request.getResourceResolver(), url,  localeRequired);					
		return shortenedURL;
	}

/**
 * Same as passing localeRequired false, so page paths come back as locale-stripped fragments.
 */
public static final String getShortenedURL(SlingHttpServletRequest request, String url) {
		return getShortenedURL(request.getResourceResolver(), url, false);
	}

	/**
	 * Method to return shortened url of Page/PDF.
	 * 
	 * @param resourceResolver
	 *            An object that implements the ResourceResolver interface
	 * @param url
	 *            Full url
	 * 
	 * @return Shortened URL
	 */
	public static final String getShortenedURL(ResourceResolver resourceResolver, String url, boolean localeRequired) {
		String shortenedURL = null;
		String locale = "";

		// Null, anything starting with "http" (which also covers "https") and anything starting
		// with "mailto" are returned unchanged. Every other value falls into the branches below.
		if(url != null && !(url.startsWith("http")) && !(url.startsWith("https")) && !(url.startsWith("mailto"))){
			
			if (url.startsWith("/") || url.startsWith("http")) { 		
			
					if (url.startsWith("/")) {
						
						shortenedURL = resourceResolver.map(url);
						
						// With localeRequired true, the resolver-mapped path is returned as it is.
						if(!localeRequired){
							
							PageManager pageManager = resourceResolver.adaptTo(PageManager.class);
							Page currentPage = pageManager.getContainingPage(url);					
							
							if(currentPage == null){
								// A path outside any page comes back unmapped and without a
								// fragment.
								return url;
							}
					
							locale = "/" + currentPage.getLanguage(true).toString().toLowerCase().replace("_", "-") + "/";
							// Keeps only the part of the mapped path after the first locale
							// segment and returns it as a fragment. For example, language en_US
							// gives "/en-us/", so "/content/site/en-us/news.html" yields
							// "#news.html". A mapped path without that segment is returned as it is.
							final int localeIndex = shortenedURL.indexOf(locale);
							shortenedURL = localeIndex < 0 ? shortenedURL : "#" + shortenedURL.substring(localeIndex + locale.length());
						}	
					}else{
						return url;
					}
			
		}else{
			return "http://" + url;
		}
		}else{
			return url;
		}		
		return shortenedURL;
	}
	

	/**
	 * Works like getShortenedURL, but countryParam is appended to the fragment and empty values
	 * are returned unchanged.
	 */
	public static final String getCareerJobShortenedURL(ResourceResolver resourceResolver, String url, boolean localeRequired, String countryParam) {
		String shortenedURL = null;
		String locale = "";

		if(url != null && !"".equalsIgnoreCase(url) && !(url.startsWith("http")) && !(url.startsWith("https")) && !(url.startsWith("mailto"))){
			
			if (url.startsWith("/") || url.startsWith("http")) { 		
			
					if (url.startsWith("/")) {
						
						shortenedURL = resourceResolver.map(url);
						
						if(!localeRequired){
							
							PageManager pageManager = resourceResolver.adaptTo(PageManager.class);
							Page currentPage = pageManager.getContainingPage(url);					
							
							if(currentPage == null){
								return url;
							}
					
							locale = "/" + currentPage.getLanguage(true).toString().toLowerCase().replace("_", "-") + "/";
							// Uses the same fragment rule as getShortenedURL, with countryParam
							// added verbatim after the fragment or the mapped path.
							final int localeIndex = shortenedURL.indexOf(locale);
							shortenedURL = (localeIndex < 0 ? shortenedURL : "#" + shortenedURL.substring(localeIndex + locale.length())) +countryParam;
						}	
					}else{
						return url;
					}
			
		}else{
			return "http://" + url;
		}
		}else{
			return url;
		}		
		return shortenedURL;
	}


	public static final String getShortenedURL(ResourceResolver resourceResolver, String url) {
		return getShortenedURL(resourceResolver, url, false);
	}
	
	/**
	 * Method to return TAG Profiler multi value Property.
	 * 
	 * @param node
	 *            A JCR node object
	 * @param property
	 *            Property name
	 * 
	 * @return An array of String values.
	 */
	
	public static String[] getTagMultiNodeProperty(Node node, String property)
	{
		// Same contract as getMultiNodeProperty, but static: an absent, empty or unreadable
		// property gives a one-element array holding null.
		String val[] = new String[1];

		try {
			if (node.hasProperty(property)
					&& null != node.getProperty(property)) {
				if (node.getProperty(property).isMultiple()) {
					// handle the properties that are multi-valued
					Value value[] = node.getProperty(property).getValues();
					if (null != value && value.length > 0) {
						val = new String[value.length];
						for (int i = 0; i < value.length; i++) {
							val[i] = value[i].getString();
						}
					}
				} else {
					val[0] = node.getProperty(property).getString();
				}
			}
		} catch (PathNotFoundException e) {
			LOGGER
					.error(
							"PathNotFoundException occourred while getting the node property, {}",
							e);
		} catch (RepositoryException e) {
			LOGGER
					.error(
							"RepositoryException occourred while getting the node property, {}",
							e);
		}

		return val;
		
	}
	
}
