/*
 * Builds the view object for an error page from a content node: fixed type "error-page", an empty
 * theme, the full-page flag set, the slug from getSlug, title and text from the node's header1 and
 * header2 properties, and a call-to-action object.
 */
package com.calranix.helper.errorhandler;

import com.calranix.helper.page.PropertyHelper;
import com.calranix.model.errorhandler.ErrorPageVo;

import javax.jcr.Node;

import org.apache.sling.api.SlingHttpServletRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ErrorPageHelper extends PropertyHelper {

  /** Constants. */
  private static final Logger LOGGER = LoggerFactory.getLogger(ErrorPageHelper.class);


  @Override
  public Object getProperties(SlingHttpServletRequest request, Node node) {
    LOGGER.info("BEGIN: getProperties method");

    ErrorPageVo errorPageVo = new ErrorPageVo();
    errorPageVo.setType("error-page");
    errorPageVo.setTheme("");
    errorPageVo.setSlug(getSlug(request, node));
    errorPageVo.setIsFullPage(true);
    errorPageVo.setTitle(getNodeProperty(node, "header1"));
    errorPageVo.setText(getNodeProperty(node, "header2"));

    String targetUrl = getNodeProperty(node, "targetUrl");
    ErrorPageVo cta = new ErrorPageVo();

    // The call-to-action object is attached even when targetUrl is null, and then carries no URL.
    if (targetUrl != null) {
      cta.setUrl(targetUrl);
    }

    errorPageVo.setCta(cta );
    LOGGER.info("END: getProperties method");
    return errorPageVo;
  }

  public void activate() throws Exception {}
}
