/*
 * Reads the tiles under a node's culturetile child into a list of CultureListVo, one per child
 * node, each with a nested image and download object built from that child's properties. activate
 * runs the same read on the current resource and keeps the result for getCultureList.
 */
package com.calranix.helper.culturelist;

import com.calranix.helper.page.PropertyHelper;
import com.calranix.model.culturelist.CultureListVo;
import com.calranix.model.culturelist.DownloadVo;
import com.calranix.model.culturelist.ImageVo;

import java.util.ArrayList;
import java.util.List;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;

import org.apache.sling.api.SlingHttpServletRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class CultureListHelper.
 */
public class CultureListHelper extends PropertyHelper{
	private static final Logger LOGGER = LoggerFactory.getLogger(CultureListHelper.class);

	private List<CultureListVo> cultureItems;
	

	/*
	 * (non-Javadoc)
	 *
	 * @see com.calranix.helper.page.PropertyHelper#getProperties(org.apache.sling.api.SlingHttpServletRequest,
	 * javax.jcr.Node)
	 */
	@Override
	public List<CultureListVo> getProperties(SlingHttpServletRequest request, Node node) {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Getting Text Holder properties");
		}

		// A missing culturetile child makes getNode throw; the exception is caught and logged at
		// debug, giving an empty list, and a failure partway returns the tiles read so far.
		final List<CultureListVo> culturList =new ArrayList<CultureListVo>();
		CultureListVo cultureListVo= null;
		ImageVo imageVo= null;
		DownloadVo downloadVo= null;

		
		try {
			Node lists=node.getNode("culturetile");
			NodeIterator itemLt = lists.getNodes();
			while (itemLt.hasNext()) {
				Node item = itemLt.nextNode();
				// Fresh objects per item, so no property carries over from the previous tile;
				// absent properties stay unset, and image and download are attached even when
				// empty.
				cultureListVo = new CultureListVo();
				downloadVo = new DownloadVo();
				imageVo= new ImageVo();
				
				if (item.hasProperty("title")) {
					cultureListVo.setTitle(getNodeProperty(item, "title"));
				}
				
				if (item.hasProperty("description")) {
					String description = getNodeProperty(item, "description");
					cultureListVo.setDescription(description);
				}

				if (item.hasProperty("location")) {
					cultureListVo.setLocation(getNodeProperty(item, "location"));
				}

				// date, headline and url go on the image object, not on the tile itself.
				if (item.hasProperty("date")) {
					imageVo.setDate(getNodeProperty(item, "date"));
				}
				
				if (item.hasProperty("headline")) {
					imageVo.setHeadline(getNodeProperty(item, "headline"));
				}
				
				if (item.hasProperty("url")) {
					imageVo.setUrl(getNodeProperty(item, "url"));
				}

				if (item.hasProperty("downloadlink")) {
					downloadVo.setUrl(getNodeProperty(item, "downloadlink"));
				}
				
				if (item.hasProperty("downloadtext")) {
					downloadVo.setText(getNodeProperty(item, "downloadtext"));
				}
	
				cultureListVo.setImage(imageVo);
				cultureListVo.setDownload(downloadVo);
				
				culturList.add(cultureListVo);
				 
			}
		} catch (RepositoryException e) {
			LOGGER.debug("RepositoryException :" + e);
		}

		return culturList;
	}

	/*
	 * Loads the culture items of the current resource.
	 */
	public void activate() throws Exception {
		Node currentNode = getResource().adaptTo(Node.class);
		// getProperties never reads its request argument, so null is passed here.
		final SlingHttpServletRequest request=null;
		cultureItems = getProperties(request, currentNode);
	}
	
	/**
	 * To get the culture List
	 * @return getculture List
	 */
	public List<CultureListVo> getCultureList() {
		// Null until activate runs.
		return cultureItems;

	}

}
