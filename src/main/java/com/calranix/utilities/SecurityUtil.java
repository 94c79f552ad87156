/*
 * Redirects a request to the configured 404 page when WCM mode is disabled and the resource path
 * lies under the configured site base path, unless the last selector is "json" or, with no
 * selectors, the path resolves to a page. Requests in any other WCM mode, or outside the base
 * path, pass without action.
 */
package com.calranix.utilities;

import com.day.cq.wcm.api.PageManager;
import com.day.cq.wcm.api.WCMMode;
import com.calranix.helper.config.GlobalConfig;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import org.apache.sling.api.SlingHttpServletRequest;

/**
 * Util class for validating the requests.
 * 
 */
public class SecurityUtil {
	
	public void checkValidPage(final ServletRequest request, final ServletResponse response) throws IOException, ServletException{
	        if (WCMMode.fromRequest(request) == WCMMode.DISABLED) {
	            SlingHttpServletRequest slingRequest = (SlingHttpServletRequest) request;
	            PageManager pageManager = slingRequest.getResourceResolver().adaptTo(PageManager.class);
	            // Base path of the site, from config
	            String homePagePath = GlobalConfig.getStringPropertyValue("TheCommunity_COM_BASE_PATH");
	            // Removing "/jcr:content" turns "/content/site/en/jcr:content/par" into
	            // "/content/site/en/par", so getContainingPage can still find the page from a
	            // content sub-resource.
	            String resourcePath = slingRequest.getRequestPathInfo().getResourcePath().replaceAll("/jcr:content", "");
	            if(resourcePath.startsWith(homePagePath)){
	            boolean isInvalidURL = true;
	            final String[] selectors = slingRequest.getRequestPathInfo().getSelectors();
				// When selectors are present, the page existence check is never made: "a.json" is
				// accepted and "json.a" is redirected, whatever the path.
				if (null != selectors && selectors.length > 0) {
					if (selectors[selectors.length - 1].equals("json")) {
						isInvalidURL = false;
					}
				} else if (null != pageManager.getContainingPage(resourcePath)) {
					isInvalidURL = false;
				}
	            
	            if (isInvalidURL) {
	                ((HttpServletResponse) response).sendRedirect(GlobalConfig.getStringPropertyValue("TheCommunity_COM_404_ERROR_PAGE"));
	            	} 	
	            }
	        }
	    }

}
