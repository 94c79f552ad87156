/*
 * Reads a component's properties generically. The node's sling:resourceType selects a list of
 * property names through XMLUtil, and each name is mapped to that node's value for it.
 */
package com.calranix.helper.page;

import com.calranix.utilities.XMLUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.jcr.Node;

import org.apache.sling.api.SlingHttpServletRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ComponentPropertyHelper extends PropertyHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(ComponentPropertyHelper.class);

    @Override
    public Map<String, String> getProperties(SlingHttpServletRequest request, Node node) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Reading properties for: " + node + " from XMl file");
        }
        // LinkedHashMap keeps the names in list order. A null or empty name list gives an empty
        // map, and a repeated name keeps one entry.
        Map<String,String> propertyMap = new LinkedHashMap<String, String>();
        List<String> properties = XMLUtil.getComponentPropertiesMap(request,getNodeProperty(node, "sling:resourceType"));
        if(null != properties && !properties.isEmpty()) {
            for(String property:properties) {
                propertyMap.put(property, getNodeProperty(node, property));
            }
        }
        return propertyMap;
    }

    public void activate() throws Exception {

   }

}
