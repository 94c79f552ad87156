/*
 * Lists locations as LocationVo entries, one per child of the locations node that has a title or
 * offset, in iteration order. getProperties returns a new list of key and offset on each call,
 * while activate reads the helper's own resource, also accepts and copies shortname, and stores
 * the list that getLocationList returns.
 */
package com.calranix.helper.location;

import com.calranix.helper.page.PropertyHelper;
import com.calranix.model.location.LocationVo;

import java.util.ArrayList;
import java.util.List;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;

import org.apache.sling.api.SlingHttpServletRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocationHelper extends PropertyHelper {

	/**
	 * The Constant LOGGER.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(LocationHelper.class);

	/**
	 * Empty until activate replaces it.
	 */
	private List<LocationVo> locationlist = new ArrayList<LocationVo>();


	@Override
	public Object getProperties(SlingHttpServletRequest request, Node node) {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Getting Text Holder properties");
		}

		List<LocationVo> items = new ArrayList<LocationVo>();
		LocationVo locationVO = new LocationVo();

		try {

			Node list = node.getNode("locations");
			NodeIterator itemLt = list.getNodes();

			while (itemLt.hasNext()) {

				Node item = itemLt.nextNode();
				
				// Children with neither property are skipped; title becomes the key and offset is
				// stored as read.
				if (item.hasProperty("title")
						|| item.hasProperty("offset")) {
					
					
					if (item.hasProperty("title")) {
						String name =getNodeProperty(item, "title");
						locationVO.setkey(name);
						
					}

					if (item.hasProperty("offset")) {
						String offset =getNodeProperty(item, "offset");
						locationVO.setOffset(offset);
					}

					
					items.add(locationVO);
				}
				// A fresh object after each child keeps list entries from sharing one instance.
				locationVO = new LocationVo();
			}
			

		} catch (RepositoryException e) {
			LOGGER.debug("RepositoryException :"+e);
		}

		return items;
	}

	public void activate() throws Exception {
		List<LocationVo> items = new ArrayList<LocationVo>();

		LocationVo locationVO = new LocationVo();

		Node currentNode = getResource().adaptTo(Node.class);
		try {
		
			Node list = currentNode.getNode("locations");
			NodeIterator itemLt = list.getNodes();

			while (itemLt.hasNext()) {

				Node item = itemLt.nextNode();
				
				// Unlike getProperties, a child with only a shortname is also included.
				if (item.hasProperty("title")
						|| item.hasProperty("offset")
						|| item.hasProperty("shortname")) {
					
					
					if (item.hasProperty("title")) {
						String name =this.getNodeProperty(item, "title");
						locationVO.setkey(name);
						
					}

					if (item.hasProperty("offset")) {
						String offset =this.getNodeProperty(item, "offset");
						locationVO.setOffset(offset);
					}
					
					if (item.hasProperty("shortname")) {
						String shortname =this.getNodeProperty(item, "shortname");
						locationVO.setShortName(shortname);
					}

					items.add(locationVO);
				}
				locationVO = new LocationVo();
			}
			
			
		} catch (RepositoryException e) {
			LOGGER.debug("RepositoryException: "+e);
		}
		
		// Assigned even after a caught exception, so a missing locations child leaves an empty
		// list and a failure mid-loop keeps the entries read so far.
		this.locationlist=items;
	}
	
	public List<LocationVo> getLocationList(){
		return locationlist;
	}

}
