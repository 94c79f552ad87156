/*
 * Builds the view data for a community facts component from its JCR node: an optional title, one
 * details object per child of the communityfacts node, and theme and enabled values read through
 * CommonUtil. getProperties assembles the full CommunityFactsVO, while activate only rebuilds the
 * item list, which getCommunityfactsList then returns. getResultsItemProprerties fills two lists
 * holding the same item objects: it stores one in the communityfactsList field and returns the
 * other.
 */
package com.calranix.helper.communityfacts;

import com.calranix.helper.page.PropertyHelper;
import com.calranix.model.communityfacts.CommunityFactsDetailsVO;
import com.calranix.model.communityfacts.CommunityFactsVO;
import com.calranix.utilities.CommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.PathNotFoundException;
import javax.jcr.RepositoryException;

import org.apache.sling.api.SlingHttpServletRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommunityFactsHelper extends PropertyHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(CommunityFactsHelper.class);
    private List<CommunityFactsDetailsVO> communityfactsList;

    /**
     * Method which takes the Sling HTTP Request and the Current Resource Node as input and returns an object of
     * Community Facts Properties.
     * 
     * @param request Sling HTTP Request
     * 
     * @param node Current Resource Node
     * 
     * @return object of Communiy Facts VO
     */

    @Override
    public CommunityFactsVO getProperties(final SlingHttpServletRequest request, final Node node)
    {
        CommunityFactsVO communityFactsVo = new CommunityFactsVO();
        try {
			// The title is set only when the property is non-null and non-empty; otherwise the VO
			// keeps its default title.
			if (getNodeProperty(node, "communityfactstitle") != null
					&& !getNodeProperty(node, "communityfactstitle").isEmpty()) {

				communityFactsVo.setTitle(getNodeProperty(node, "communityfactstitle"));
			}
			// If the communityfacts child is missing or unreadable, the exception skips the items,
			// theme and enabled setters, and the VO is returned with at most a title.
			communityFactsVo.setItems(getResultsItemProprerties(node));
			communityFactsVo.setThemeLight(CommonUtil.getThemeLightData(node));

			communityFactsVo.setEnabled(CommonUtil.getEnabledData(node));

		}
		catch (PathNotFoundException e) {
			LOGGER.error("PathNotFoundException :" + e);
		}
        catch (RepositoryException e)
        {
            LOGGER.error("RepositoryException :" + e);
        }
        return communityFactsVo;
    }

    private List<CommunityFactsDetailsVO> getResultsItemProprerties(final Node node) throws RepositoryException
    {
         
        // The field is reset before the child lookup, so a missing communityfacts node leaves it
        // as an empty list rather than the previous result.
        communityfactsList = new ArrayList<CommunityFactsDetailsVO>();

        Node lists = node.getNode("communityfacts");
        NodeIterator itemLt = lists.getNodes();
       
         List<CommunityFactsDetailsVO> globalList = new ArrayList<CommunityFactsDetailsVO>();
         CommunityFactsDetailsVO communityFactsItemsVo = new CommunityFactsDetailsVO();
       
            
        while (itemLt.hasNext())
        {
            Node item = itemLt.nextNode();            
            // Image and description are copied only when non-empty; a blank property leaves that
            // field at the VO's default.
            if ((getNodeProperty(item, "image") != null)
                    && !getNodeProperty(item, "image").isEmpty())
            {                  
            	communityFactsItemsVo.setImage(getNodeProperty(item, "image"));
            }
            
            if ((getNodeProperty(item, "description") != null)
                    && !getNodeProperty(item, "description").isEmpty())
            {          
            	communityFactsItemsVo.setDescription(getNodeProperty(item, "description"));
            }
            globalList.add(communityFactsItemsVo);
            communityfactsList.add(communityFactsItemsVo);
            communityFactsItemsVo = new CommunityFactsDetailsVO();
        }              
        return globalList;
    }

    @Override
    public void activate() throws Exception {
        
        Node currentNode = getResource().adaptTo(Node.class);
        // The returned list is ignored here; the template reads the same items through the
        // communityfactsList field set during this call.
        getResultsItemProprerties(currentNode);
        
    }
    
    public List<CommunityFactsDetailsVO> getCommunityfactsList(){
      return this.communityfactsList;
      }

    public void setCommunityfactsList(List<CommunityFactsDetailsVO> communityfactsList){
       // Stores a read-only view of the given list; later changes to the caller's list still show
       // through it, and a null argument throws NullPointerException.
       this.communityfactsList =  Collections.unmodifiableList( communityfactsList); 
    }

}
