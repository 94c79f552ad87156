/*
 * Builds an AboutIntroVO from a JCR node: the lead title, the paragraph text passed through
 * CommonUtil, a video holding a source and a poster, and the enabled and light-theme flags. String
 * reads go through the inherited getNodeProperty, except the paragraph, which is read from the
 * node directly. Checked repository exceptions are logged at debug level, and the object filled so
 * far is returned, never null.
 */
package com.calranix.helper.aboutintro;

import com.calranix.helper.page.PropertyHelper;
import com.calranix.model.aboutintro.AboutIntroVO;
import com.calranix.model.aboutintro.AboutIntroVideoVO;
import com.calranix.utilities.CommonUtil;

import javax.jcr.Node;
import javax.jcr.PathNotFoundException;
import javax.jcr.RepositoryException;
import javax.jcr.ValueFormatException;

import org.apache.sling.api.SlingHttpServletRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AboutIntroHelper  extends PropertyHelper{

	/** LOGGER to log the response and errors. */
	private static final Logger LOGGER = LoggerFactory.getLogger(AboutIntroHelper.class);
    
	

	/**
	 * Gets the about intro properties.
	 *
	 * @param request
	 *            the request
	 * @param node
	 *            the node
	 * @return the properties
	 */
	@Override
		public AboutIntroVO getProperties(SlingHttpServletRequest request, Node node){
			final AboutIntroVO about = new AboutIntroVO();
			// Created up front and attached even when neither src nor poster is set, so callers
			// get a video object with unset fields rather than no video.
			final AboutIntroVideoVO  videotemp = new AboutIntroVideoVO();
			if (LOGGER.isDebugEnabled()){
				LOGGER.debug("Getting Text Holder properties");
			}
			try {
				about.setLead(getNodeProperty(node,"leadtitle"));
					// An absent paragraph leaves the paragraphs unset; the video, enabled and theme
					// settings are still read.
					final String paragraph = node.hasProperty("./"+"paragraph") ? node.getProperty("./"+"paragraph").getString() : null;
					// An empty paragraph is treated the same as an absent one.
					if (paragraph != null && !paragraph.isEmpty()) {
						
											
						about.setParagraphs(CommonUtil.getTextAreaData(paragraph));
							
						}

					final String videosrc = getNodeProperty(node,"src");
					
					final String posterImage = getNodeProperty(node,"poster");
					if(videosrc != null && !videosrc.isEmpty() ){
					      videotemp.setSrc(videosrc);
					      
					    }
						if(posterImage != null && !posterImage.isEmpty()){
					      videotemp.setPoster(posterImage);
						}
						about.setVideo(videotemp);
						about.setEnabled(CommonUtil.getEnabledData(node));
						about.setThemeLight(CommonUtil.getThemeLightData(node));
					
						
					
				
				} catch (ValueFormatException e) {
				// ValueFormatException and PathNotFoundException are subclasses of
				// RepositoryException, so they must be caught before it. If the paragraph read
				// fails, the lead stays set but the video, enabled and theme values remain unset.
				LOGGER.debug("ValueFormatException :",e);
			} catch (PathNotFoundException e) {
				LOGGER.debug("PathNotFoundException :",e);
			} catch (RepositoryException e) {
				LOGGER.debug("RepositoryException :",e);
			}
		
			return about;
	}
    /**
     * Activates the Service.
     * @throws Exception 
     */
    public void activate() throws Exception {
    	
    }

	
}
