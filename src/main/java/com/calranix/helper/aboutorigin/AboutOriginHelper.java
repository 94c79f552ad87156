package com.calranix.helper.aboutorigin;

import com.calranix.helper.page.PropertyHelper;
import com.calranix.model.aboutorigin.AboutOriginVo;
import com.calranix.utilities.CommonUtil;

import javax.jcr.Node;

import org.apache.sling.api.SlingHttpServletRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 *
 * Complete business logic for about origin component.
 * 
 */
public class AboutOriginHelper extends PropertyHelper {
	
	/** LOGGER variable for LOGGER. */
	private static final Logger LOGGER = LoggerFactory.getLogger(AboutOriginHelper.class);
	

	/**
	 * Builds the origin VO. An empty or missing title or description is left unset, while the
	 * enabled and theme flags are always read.
	 */
	@Override
	public AboutOriginVo getProperties(SlingHttpServletRequest request, Node node) {
		if (LOGGER.isDebugEnabled()) {
		      LOGGER.debug("Getting properties of origin section in about page ");
		    }
		final AboutOriginVo aboutOriginVo = new AboutOriginVo();
		
		//Retrieving origin title from back end and set to Vo
		final String title = getNodeProperty(node, "title");
		if (title != null && !title.isEmpty()){
			aboutOriginVo.setTitle(title);
		}

		//Retrieving origin description from back end and set to Vo		
		final String desc = getNodeProperty(node, "description");
		if (desc != null && !desc.isEmpty()) {
			aboutOriginVo.setDescription(CommonUtil.getTextAreaData(desc));
		}
		aboutOriginVo.setEnabled(CommonUtil.getEnabledData(node));
		
		aboutOriginVo.setThemeLight(CommonUtil.getThemeLightData(node));
		// Always a new VO, never null.
		return aboutOriginVo;
	}

	public void activate() throws Exception {
		// do nothing
		
	}

}
