/*
 * Fills a FeaturedCasestudyListsVo for a component node with two values read through CommonUtil:
 * the enabled data and the light-theme data. No state is kept between calls, and the request
 * parameter is not read.
 */
package com.calranix.helper.featuredcasestudy;

import com.calranix.helper.page.PropertyHelper;
import com.calranix.model.featuredcasestudy.FeaturedCasestudyListsVo;
import com.calranix.utilities.CommonUtil;

import javax.jcr.Node;

import org.apache.sling.api.SlingHttpServletRequest;

/**
 * 
 * Features Casestudy Lists helper class
 *
 */
public class FeaturedCasestudyListHelper extends PropertyHelper {

  /**
   * Returns a FeaturedCasestudyListsVo, populated with properties values.
   * 
   * @param request
   * @param node
   * @return FeaturedCasestudyListsVo
   */
  @Override
  public FeaturedCasestudyListsVo getProperties(SlingHttpServletRequest request, Node node) {

    FeaturedCasestudyListsVo featuredCasestudyListVo =
        new FeaturedCasestudyListsVo();

    featuredCasestudyListVo.setEnabled(CommonUtil.getEnabledData(node));
    featuredCasestudyListVo.setThemeLight(CommonUtil.getThemeLightData(node));

    return featuredCasestudyListVo;
  }

  public void activate() throws Exception {}
}
