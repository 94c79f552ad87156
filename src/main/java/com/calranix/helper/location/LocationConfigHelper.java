/*
 * Builds a map from each location child's title to a LocationConfigVo holding a display name and
 * short name, plus an extra entry keyed all. Entries come from the children of the locations node;
 * activate does nothing.
 */
package com.calranix.helper.location;

import com.calranix.helper.page.PropertyHelper;
import com.calranix.model.location.LocationConfigVo;

import java.util.HashMap;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;

import org.apache.sling.api.SlingHttpServletRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocationConfigHelper extends PropertyHelper {

	/**
	 * The Constant LOGGER.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(LocationConfigHelper.class);

	
	@Override
	public Object getProperties(SlingHttpServletRequest request, Node node) {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Getting Text Holder properties");
		}

		HashMap<String,LocationConfigVo> items = new HashMap<String,LocationConfigVo>();
		LocationConfigVo locationConfigVO = new LocationConfigVo();

		try {

			Node list = node.getNode("locations");
			NodeIterator itemLt = list.getNodes();

			while (itemLt.hasNext()) {

				Node item = itemLt.nextNode();
				
				// A child with only a shortname passes this test but is then skipped by the inner
				// title check.
				if (item.hasProperty("title")
						|| item.hasProperty("shortname")) {
					
					
					if (item.hasProperty("title")) {
						// The raw title is the map key; the display name splits it at each
						// lowercase-to-uppercase boundary and capitalizes the first character, so
						// newYork becomes New York, and the empty check avoids substring on an
						// empty name.
						String name =getNodeProperty(item, "title");
						
						/* Start :- For spliting word if we have combination of caps and smalls*/
						String namewithspace=name.replaceAll("(\\p{Ll})(\\p{Lu})", "$1 $2");
						namewithspace=namewithspace.isEmpty() ? namewithspace : namewithspace.substring(0, 1).toUpperCase() + namewithspace.substring(1);
						
						locationConfigVO.setName(namewithspace);
						/* End :- For spliting word if we have combination of caps and smalls*/
						if (item.hasProperty("shortname")) {
							String shortName =getNodeProperty(item, "shortname");
							locationConfigVO.setShort(shortName);
						}						
						// Keyed by the raw title, so a later child with the same title replaces
						// the earlier entry.
						items.put(name, locationConfigVO);
					}
					
				}
				locationConfigVO = new LocationConfigVo();
			}
			//adding all tab explicitly
			locationConfigVO.setShort("all");
			// Added after the loop with no name, replacing any location titled all; if reading
			// locations fails first, the map is returned without it.
			items.put("all", locationConfigVO);
			

		} catch (RepositoryException e) {
			LOGGER.debug("RepositoryException: "+e);
		}

		return items;
	}

	public void activate() throws Exception {
	}

}
