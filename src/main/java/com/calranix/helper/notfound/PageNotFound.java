/*
 * Copies four text properties of the node into a not-found page VO, one setter each, with no
 * defaults; whatever getNodeProperty returns for a missing property is stored as is.
 */
package com.calranix.helper.notfound;

import com.calranix.helper.page.PropertyHelper;
import com.calranix.model.notfound.PageNotFoundDetailstVo;

import javax.jcr.Node;

import org.apache.sling.api.SlingHttpServletRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PageNotFound extends PropertyHelper {

    /**
     * Logger to track logs
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(PageNotFound.class);

    @Override
    public PageNotFoundDetailstVo getProperties(SlingHttpServletRequest request, Node node) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Getting Text Holder properties");
        }
        PageNotFoundDetailstVo pageNotFoundDetailsVO = new PageNotFoundDetailstVo();
        pageNotFoundDetailsVO.setTitle(getNodeProperty(node, "title"));
        pageNotFoundDetailsVO.setSubtitle(getNodeProperty(node, "subtitle"));
        // The "ctatext" property feeds the back-to-home label.
        pageNotFoundDetailsVO.setBackToHome(getNodeProperty(node, "ctatext"));
        pageNotFoundDetailsVO.setDescription(getNodeProperty(node, "description"));
        return pageNotFoundDetailsVO;

    }

    public void activate() throws Exception {
    }

}
