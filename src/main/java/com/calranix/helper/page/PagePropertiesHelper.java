/*
 * Builds a PageProperties holder with the title, name and component list of the page that contains
 * a given path, and can serialize it to JSON. Without a containing page the result is null.
 */
package com.calranix.helper.page;

import com.day.cq.wcm.api.Page;
import com.day.cq.wcm.api.PageManager;
import com.calranix.utilities.JSONUtils;
import com.calranix.utilities.NodePropertiesUtil;

import javax.jcr.Node;
import javax.jcr.PathNotFoundException;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

import org.apache.sling.api.SlingHttpServletRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PagePropertiesHelper {

	private static final Logger LOGGER = LoggerFactory.getLogger(PagePropertiesHelper.class);
	public static PageProperties generatePageProperties(SlingHttpServletRequest request,String pagePath) {
		
		PageProperties properties = null;
		Session session = request.getResourceResolver().adaptTo(Session.class);
		PageManager pageManager = request.getResourceResolver().adaptTo(PageManager.class);
		// getContainingPage also accepts a path inside a page, so a component path under
		// jcr:content resolves to that page.
		Page page = pageManager.getContainingPage(pagePath);
		String resourceType = null;
		Object componentList = null;
		
		if(null != page) {
			
			properties = new PageProperties();
			Node pageNode;
			
			try {
					
					pageNode = session.getNode(page.getPath() + "/jcr:content");
					// If jcr:content or its sling:resourceType is missing, the exception skips the
					// component list. The result then keeps its title and slug but has null
					// components.
					resourceType = pageNode.getProperty("sling:resourceType").getString();
					resourceType = resourceType.substring(resourceType.lastIndexOf("/") + 1,
							resourceType.length());
					componentList =  NodePropertiesUtil.getNodeList(request,pageNode);
			
				}catch(PathNotFoundException e) {
					LOGGER.error("PathNotFoundException exception occurred while generating the page properties, {}",e);
				} catch(RepositoryException e) {
					LOGGER.error("RepositoryException exception occurred while generating the page properties, {}",e);
				}
			
			properties.setTitle(page.getTitle());
			properties.setSlug(page.getName());
			properties.setComponents(componentList);			
		}
		return properties;
	}
	
	public String getPagePropertiesJSON(SlingHttpServletRequest request, String pagePath) {

		// The JSON form of generatePageProperties. What a null result turns into depends on
		// JSONUtils.
		return JSONUtils.convertToJson(generatePageProperties(request,pagePath));
	}
}
