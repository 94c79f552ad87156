/*
 * Builds a fresh FeaturedCasestudyListsVo on each getProperties call from the node's enabled and
 * theme-light data, both read through CommonUtil. activate does nothing, and the class keeps no
 * state between calls.
 */
package com.calranix.helper.homefeedlist;

import com.calranix.helper.page.PropertyHelper;
import com.calranix.model.featuredcasestudy.FeaturedCasestudyListsVo;
import com.calranix.utilities.CommonUtil;

import javax.jcr.Node;

import org.apache.sling.api.SlingHttpServletRequest;

public class HomeFeedListHelper extends PropertyHelper {

    @Override
    public FeaturedCasestudyListsVo getProperties(
            final SlingHttpServletRequest request, final Node node) {

        // A new object per call, so nothing is shared between requests.
        final FeaturedCasestudyListsVo featuredCasestudyListVo = new FeaturedCasestudyListsVo();
        featuredCasestudyListVo
                .setEnabled(CommonUtil.getEnabledData(node));
        featuredCasestudyListVo.setThemeLight(CommonUtil
                .getThemeLightData(node));
        return featuredCasestudyListVo;
    }

    /**
     * This method is called during activation.
     *
     * @throws Exception
     */
    public void activate() throws Exception {
    }

}
