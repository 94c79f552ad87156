/*
 * Reads the Text component's title and text in three ways. activate fills the title and text
 * fields for getTitle and getText from the bound resource. generateText and getTextJSON read the
 * first text component under a page's parsys, plus that page's meta data. getProperties reads a
 * given component node. Text is split into a list by CommonUtil.getTextAreaData. In the TextVo
 * paths a repository error is logged at debug level and leaves the TextVo partly filled.
 */
package com.calranix.helper.text;

import com.calranix.helper.meta.MetaHelper;
import com.calranix.helper.page.PropertyHelper;
import com.calranix.model.text.TextVo;
import com.calranix.utilities.CommonUtil;
import com.calranix.utilities.JSONUtils;

import java.util.List;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;

import org.apache.felix.scr.annotations.Reference;
import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.api.resource.Resource;
import org.apache.sling.api.resource.ResourceResolver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TextHelper extends PropertyHelper implements the logic to read the properties
 * of Text component and fill the data in TextVO.
 */
    @SuppressWarnings("deprecation")
	public class TextHelper extends PropertyHelper {
	
	private static final Logger LOGGER = LoggerFactory
			.getLogger(TextHelper.class);
	

	/**
	 * Filled only by activate; each field stays null when its property is absent or before
	 * activate runs.
	 */
	private String title;
	private List<String> text;
	
	
	@Reference
    private ResourceResolver resourceResolver;
	

    /**
     * Each generateText call overwrites these with the parsys and jcr:content resources it looked
     * up, so they hold the last call's values, or null when a path did not resolve.
     */
    private Resource resource;
    private Resource contentResource;

    
    
	/**
	 * A RepositoryException here, or a resource that is not a node, is thrown to the caller rather
	 * than logged. The relative path ./title names the same property that hasProperty checked.
	 */
	@SuppressWarnings("deprecation")
	public void activate() throws Exception {
		
		Node currentNode = getResource().adaptTo(Node.class);
		
		if (currentNode.hasProperty("title")) {
			title = currentNode.getProperty("./title").getString();
		}
		if (currentNode.hasProperty("text")) {
			String paragraph = currentNode.getProperty("./text").getString();
			text = CommonUtil.getTextAreaData(paragraph);
		}
				
        
	}

	
	
    /**
     * Get the title.
     *  
     */
	public String getTitle() {
		return title;
	}
	
	
	
    /**
     * Get the text.
     *  
     */
	public List<String> getText() {
		return text;
	}
	
	
	public String getTextJSON(SlingHttpServletRequest request,String parentPagePath)
	{

        return  JSONUtils.convertToJson(generateText(request, parentPagePath));
 	}

	
	
    /**
     * Populate and get the TextVo.
     *  
     */

	@SuppressWarnings("deprecation")
	public TextVo generateText(SlingHttpServletRequest request,String parentPagePath)
	{

		    TextVo textvo = new TextVo();	
			
			String textTitle = null;			
			String textParagraphs = null;	
			
		    // For parentPagePath /content/site/home this looks up
		    // /content/site/home/jcr:content/parsys. If that is missing, title and paragraphs stay
		    // unset, but meta is still looked up below.
		    resource = request.getResourceResolver().getResource(parentPagePath + "/jcr:content/parsys");
			
		    if (resource != null) {
		    	
		        Node compNode = resource.adaptTo(Node.class);
		        
		        if (compNode != null) {
		            try {
		                for (NodeIterator nodes = compNode.getNodes(); nodes.hasNext();) {
		                    Node node = (Node)nodes.next();
                            if (node.hasProperty("sling:resourceType")) {
                                String slingResource = node.getProperty("./sling:resourceType").getString();
                                if (slingResource.equalsIgnoreCase("the-community/components/content/text")) {
                                    if(node.hasProperty("title")) {
                    					textTitle = node.getProperty("./title").getString();
                    					if (null != textTitle && !textTitle.isEmpty()) {
                    						textvo.setTitle(textTitle);
                    					}
                                    }
                                    if(node.hasProperty("text")) {
                                    	textParagraphs = node.getProperty("./text").getString();
                    					if (null != textParagraphs && !textParagraphs.isEmpty()) {												
                    						textvo.setParagraphs(CommonUtil.getTextAreaData(textParagraphs));
                    					}
                                    }
                                    // Stops after the first component whose type matches
                                    // case-insensitively, so only that one fills the TextVo, even
                                    // if its title or text is empty.
                                    break;
                                }
                            }

		                }
		                
		            } catch (RepositoryException e) {
		                // Values set before the failure stay in the TextVo, and meta is still
		                // added below.
		                LOGGER.debug("RepositoryException occourred while generating json for TextComponent", e);
		            }
		        }
		    }
		    contentResource = request.getResourceResolver().getResource(parentPagePath + "/jcr:content");
	        if (contentResource != null) {
	            Node compNode = contentResource.adaptTo(Node.class);
	            if (compNode != null) {
                    // Meta data comes from the page's jcr:content node, whether or not a text
                    // component was found.
                    textvo.setMeta(new MetaHelper().getProperties(request, compNode));
	            }
	        }	       
			return textvo;
	
	}


	/**
	 * A non-empty title is set whenever the node has one, whichever of enabled and themelight
	 * exist. Enabled and theme-light values are copied only when an enabled property is present,
	 * so a node with only themelight gets no theme-light value here.
	 */
	@Override
	public Object getProperties(SlingHttpServletRequest request, Node jcrNode) {
		
		TextVo textvo = new TextVo();	
		
		String textTitle = null;			
		String textParagraphs = null;	
		 
		try { 
			if(jcrNode.hasProperty("enabled")) {
				textTitle = jcrNode.hasProperty("title") ? jcrNode.getProperty("./title").getString() : null;
				if ( textTitle!=null && !textTitle.isEmpty() ) {
					textvo.setTitle(textTitle);
				}
				textvo.setEnabled(CommonUtil.getEnabledData(jcrNode));
				textvo.setThemeLight(CommonUtil.getThemeLightData(jcrNode));
			}
			if(jcrNode.hasProperty("themelight")) {
				textTitle = jcrNode.hasProperty("title") ? jcrNode.getProperty("./title").getString() : null;
				if ( textTitle!=null && !textTitle.isEmpty() ) {
					textvo.setTitle(textTitle);
				}
			}			
			if(jcrNode.hasProperty("title")) {
				textTitle = jcrNode.getProperty("./title").getString();
				if ( textTitle!=null && !textTitle.isEmpty() ) {
					textvo.setTitle(textTitle);
				}
			}
			if(jcrNode.hasProperty("text")) {
				textParagraphs = jcrNode.getProperty("./text").getString();
				if ( textParagraphs!=null && !textParagraphs.isEmpty() ) {
					textvo.setParagraphs(CommonUtil.getTextAreaData(textParagraphs));
				}
			}
		} catch (RepositoryException e) {
		    LOGGER.debug("RepositoryException occourred while generating json for TextComponent", e);
		}

		return textvo;
	}

}
