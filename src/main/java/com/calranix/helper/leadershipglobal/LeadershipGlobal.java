/*
 * Collects a leadership section: an optional title, theme and enabled flags from CommonUtil, and
 * one detail object per child of the leadershipglobal node. getProperties fills and returns a
 * LeadershipGlobalVo held in a field, while activate reads the same child list and the title from
 * the helper's own resource into fields exposed by getLeaderList and getTitle.
 */
package com.calranix.helper.leadershipglobal;

import com.calranix.helper.page.PropertyHelper;
import com.calranix.model.leadershipglobal.LeadershipGlobalDetailsVO;
import com.calranix.model.leadershipglobal.LeadershipGlobalVo;
import com.calranix.utilities.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;

import org.apache.sling.api.SlingHttpServletRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LeadershipGlobal extends PropertyHelper {

	/**
	 * The Constant LOGGER.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(LeadershipGlobal.class);
	
	private List<LeadershipGlobalDetailsVO> leaderList;	
	
	private final LeadershipGlobalVo leadershipGlobalVo = new LeadershipGlobalVo();
	
	private String title;

	@Override
	public LeadershipGlobalVo getProperties(SlingHttpServletRequest request, Node node) {
		
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Getting Text Holder properties");
		}



		try {
			
			// The title is set only when the property value is non-null and non-empty; a blank
			// title leaves it unset.
			if (null!=getNodeProperty(node, "leadershiptitle") && !getNodeProperty(node, "leadershiptitle").isEmpty()) {

				leadershipGlobalVo.setTitle(getNodeProperty(node, "leadershiptitle"));
			}
						
			leadershipGlobalVo.setThemeLight(CommonUtil.getThemeLightData(node));
			
			leadershipGlobalVo.setEnabled(CommonUtil.getEnabledData(node));
			
			// Items are read last; if the leadershipglobal child is missing, the resulting
			// RepositoryException is logged below and the title, theme and enabled values already
			// set are still returned.
			leadershipGlobalVo.setItems(getResultsItemProprerties(node));
			

		} catch (RepositoryException e) {
			LOGGER.debug("RepositoryException :",e);
		}
		return leadershipGlobalVo;
	}

	
	private List<LeadershipGlobalDetailsVO> getResultsItemProprerties(Node node)throws RepositoryException {
		
		// Throws if this child node is missing; getProperties catches that, while activate lets it
		// propagate.
		Node lists = node.getNode("leadershipglobal");
		NodeIterator itemLt = lists.getNodes();
		List<LeadershipGlobalDetailsVO> globalList=new ArrayList<LeadershipGlobalDetailsVO>();
		// Each child gets its own detail object: a fresh one is created after every add, so list
		// entries never share state.
		LeadershipGlobalDetailsVO leaderDetailsVo=new LeadershipGlobalDetailsVO();
		
		while (itemLt.hasNext()) {
			
			Node item = itemLt.nextNode();
			
			// Each field is copied only when the property exists and has a non-empty value;
			// description is read directly and converted by CommonUtil.getTextAreaData.
			if (item.hasProperty("name")
					&& null!=getNodeProperty(item, "name")
					&& !getNodeProperty(item, "name").isEmpty()) {
					
					 leaderDetailsVo.setName(getNodeProperty(item, "name"));
	                }
			
			if (item.hasProperty("image")
					&& null!=getNodeProperty(item, "image")
					&& !getNodeProperty(item, "image").isEmpty()) {
					
					leaderDetailsVo.setImage(getNodeProperty(item, "image"));
	                }
			
			if (item.hasProperty("title")
					&& null!=getNodeProperty(item, "title")
					&& !getNodeProperty(item, "title").isEmpty()) {
					
					leaderDetailsVo.setTitle(getNodeProperty(item, "title"));
	                }
			
			if (item.hasProperty("location")
					&& null!=getNodeProperty(item, "location")
					&& !getNodeProperty(item, "location").isEmpty()) {
					
					leaderDetailsVo.setLocation(getNodeProperty(item, "location"));
	                }
			
			if (item.hasProperty("description")
					&& null!=getNodeProperty(item, "description")
					&& !getNodeProperty(item, "description").isEmpty()) {
					
					 String description	= item.getProperty("description").getString();
					
					leaderDetailsVo.setDescription(CommonUtil.getTextAreaData(description));
	                }
			
			
	          
			// Every child is added in iteration order, even one with none of the properties set,
			// since the object checked here is always a fresh instance.
			if (null != leaderDetailsVo) {
				globalList.add(leaderDetailsVo);
			}
			
			leaderDetailsVo=new LeadershipGlobalDetailsVO();
		}
		
		
		return globalList;
	}

	public void activate() throws Exception {
		Node currentNode = getResource().adaptTo(Node.class);
		
		this.leaderList=getResultsItemProprerties(currentNode);
		// Stores the raw title with no empty check, unlike getProperties.
		this.title=getNodeProperty(currentNode, "leadershiptitle");
		
	}
	
	public List<LeadershipGlobalDetailsVO> getLeaderList(){
		return leaderList;
	}
	
	public String getTitle(){
		return title;
	}

	

}
