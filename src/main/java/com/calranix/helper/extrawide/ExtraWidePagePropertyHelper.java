/*
 * Turns a page path into a structure for JSON: a page marked as listing type becomes a page
 * listing from PageListingHelper, and any other page becomes a list of entries for its child
 * pages. getPagePropertiesJSON is the public entry point; it calls getProperties, which picks the
 * branch, and generateSubNav walks the children. Each shown child is filled by one of four routes
 * chosen by its properties: a tertiary navigation built from its own children, a filter
 * navigation, a listing's components, or the components from PagePropertiesHelper. An overview or
 * ubersicht child becomes the landing entry and is placed first in the list.
 */
package com.calranix.helper.extrawide;

import com.day.cq.wcm.api.Page;
import com.day.cq.wcm.api.PageManager;
import com.calranix.helper.page.PageListingHelper;
import com.calranix.helper.page.PageProperties;
import com.calranix.helper.page.PagePropertiesHelper;
import com.calranix.model.page.PagePropertyListVo;
import com.calranix.model.page.PagePropertyVo;
import com.calranix.model.page.TertiaryNavVo;
import com.calranix.utilities.JSONUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.api.resource.ValueMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds the page properties of Extrawide pages. Child pages can show a tertiary navigation or a
 * filter navigation, selected by their "navigation" property; pages marked as listing type are
 * returned as a page listing.
 * 
 */
public class ExtraWidePagePropertyHelper {

  /** Constants */
  private static final Logger LOGGER = LoggerFactory.getLogger(ExtraWidePagePropertyHelper.class);

  /**
   * Gets the properties of the page at the given path, either as a page listing or as a list of
   * sub navigation pages.
   * 
   */
  private Object getProperties(SlingHttpServletRequest request, String parentPagePath) {

    LOGGER.info("BEGIN: Getting Properties for: " + parentPagePath);

    PageManager pageManager = request.getResourceResolver().adaptTo(PageManager.class);
    // A null or empty path, or a path with no containing page, skips both branches and returns
    // null.
    if (null != parentPagePath && parentPagePath.length() > 0) {

      Page parentPage = pageManager.getContainingPage(parentPagePath);

      if (null != parentPage) {
        boolean isListingType = false;

        ValueMap vm = parentPage.getProperties();
        // Boolean.parseBoolean gives true only for "true" in any letter case, so a missing or
        // other value leaves the page treated as non-listing.
        if (vm.containsKey("islistingtype")) {
          isListingType = Boolean.parseBoolean(vm.get(
              "islistingtype", String.class));
        }

        if (LOGGER.isDebugEnabled()) {
          LOGGER.debug("Page path: " + parentPagePath + " isListingType:" + isListingType);
        }

        if (isListingType) {
          // Get the propertylist for the listing type page and return it directly
          return PageListingHelper.getPageListing(request, parentPage);
        }

        PagePropertyListVo pagePropertyListVO = new PagePropertyListVo();
        pagePropertyListVO.setPages(generateSubNav(request, parentPage));
        if (LOGGER.isDebugEnabled()) {
          LOGGER.debug("END: Getting Properties for: " + parentPagePath);
        }

        return pagePropertyListVO;
      }

    }


    if (LOGGER.isDebugEnabled()) {
      LOGGER.debug("END: Getting Properties for: " + parentPagePath);
    }

    return null;
  }

  /**
   * Gets properties of the subnav pages and puts the property values into the propertyList.
   * 
   */
  private List<PagePropertyVo> generateSubNav(SlingHttpServletRequest request, Page parentPage) {

    if (LOGGER.isDebugEnabled()) {
      LOGGER.info("BEGIN: Generating Sub Nav for the page: " + parentPage.getPath());
    }

    List<PagePropertyVo> pagePropertyList = new ArrayList<PagePropertyVo>();
    Iterator<Page> it = parentPage.listChildren();

    // This empty object stands for the landing entry until an overview or ubersicht child replaces
    // it. If none does, it becomes a placeholder with slug "overview" at the end.
    PagePropertyVo landingPagePropertyVO = new PagePropertyVo();

    while (it.hasNext()) {
      Page childPage = it.next();
      PagePropertyVo pagePropertyVO = null;
      ValueMap vm = childPage.getProperties();
      boolean isHideNav = false;
      boolean isListingType = false;
      String navigation = "";
      if (vm.containsKey("hideInNav")) {
        isHideNav = Boolean.parseBoolean(vm
            .get("hideInNav", String.class));
      }

      if (vm.containsKey("islistingtype")) {
        isListingType = Boolean.parseBoolean(vm.get(
            "islistingtype", String.class));
      }

      if (LOGGER.isDebugEnabled()) {
        LOGGER.debug("Child Page:" + childPage.getPath() + " has hideInNav: " + isHideNav);
      }

      // A hidden child is skipped unless it is named "overview" in any letter case, so a hidden
      // "ubersicht" page is still skipped. Example: children overview (hidden), products, and news
      // (hideInNav "true") give entries for overview and products only.
      if (!isHideNav
          || "overview".equalsIgnoreCase(childPage.getName())) {

        // Children other than overview and ubersicht become ordinary entries, and those two go to
        // the else branch as the landing entry.
        if (!"overview".equalsIgnoreCase(childPage.getName())
            && !"ubersicht".equalsIgnoreCase(childPage
                .getName())) {

          pagePropertyVO = new PagePropertyVo();

          if (vm.containsKey("navigation")) {
            navigation = vm.get("navigation", "");
          }

          if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Child Page:" + childPage.getPath() + " Show Navigation: " + navigation);
          }

          // The navigation property picks the route, and tertiaryNav and filterNav take precedence
          // over the listing flag. A page with neither value and no listing flag gets its
          // components from PagePropertiesHelper.
          if ("tertiaryNav".equals(navigation)) {

            generateTertiaryNav(request, childPage, pagePropertyVO);

          } else if ("filterNav".equals(navigation)) {

            pagePropertyVO.setFilters(generateFilterNav(request, childPage, true));

          } else if (isListingType) {
            // Only the listing's components are kept; title and slug are set below from the child
            // page itself.
            PagePropertyVo propertyVO = PageListingHelper.getPageListing(request, childPage);
            pagePropertyVO.setComponents(propertyVO.getComponents());
          } else {
            PageProperties pageProperty =
                PagePropertiesHelper.generatePageProperties(request, childPage.getPath());
            // This replaces the object created above, and the title and slug from PageProperties
            // are overwritten right after by the child's own title and name.
            pagePropertyVO = new PagePropertyVo();
            pagePropertyVO.setTitle(pageProperty.getTitle());
            pagePropertyVO.setSlug(pageProperty.getSlug());
            pagePropertyVO.setComponents(toComponentList(pageProperty.getComponents()));
          }

          // Every ordinary entry ends with the child's title, falling back to pageTitle, and its
          // node name as slug, whichever route filled it.
          pagePropertyVO.setTitle(getPageTitle(childPage));
          pagePropertyVO.setSlug(childPage.getName());
          LOGGER.info("childpage name is:" + childPage.getName());

        }// if condition for overview page check ends

        else {
          // The landing entry keeps the title and slug from the listing or from PageProperties,
          // not from the child page. If several children qualify, the last one visited becomes the
          // landing entry.
          if (isListingType) {
            pagePropertyVO = PageListingHelper.getPageListing(request, childPage);
          } else {
            PageProperties pageProperty =
                PagePropertiesHelper.generatePageProperties(request, childPage.getPath());
            pagePropertyVO = new PagePropertyVo();
            pagePropertyVO.setTitle(pageProperty.getTitle());
            pagePropertyVO.setSlug(pageProperty.getSlug());
            pagePropertyVO.setComponents(toComponentList(pageProperty.getComponents()));
          }
          landingPagePropertyVO = pagePropertyVO;
        }

        pagePropertyList.add(pagePropertyVO);
      }// if(!isHideNav).

    }// while loop ends

    // A found landing entry is moved to index 0; otherwise the placeholder is inserted there.
    // Either way the returned list starts with a landing entry and is never empty.
    if (pagePropertyList.contains(landingPagePropertyVO)) {
      pagePropertyList.remove(landingPagePropertyVO);
      pagePropertyList.add(0, landingPagePropertyVO);
    } else {
      landingPagePropertyVO.setTitle("");
      landingPagePropertyVO.setSlug("overview");
      landingPagePropertyVO.setComponents(new ArrayList<>());
      pagePropertyList.add(0, landingPagePropertyVO);
    }

    if (LOGGER.isDebugEnabled()) {
      LOGGER.debug("END: Generated Sub Nav for the page: " + parentPage.getPath());
    }
    return pagePropertyList;
  }


  /**
   * Generates the properties for tertiary Navigation
   * 
   */
  private void generateTertiaryNav(SlingHttpServletRequest request, Page parentPage,
      PagePropertyVo parentPagePropertyVO) {


    if (LOGGER.isDebugEnabled()) {
      LOGGER.debug("BEGIN: Generating tertiary nav for the page: " + parentPage.getPath());
    }

    // Fills the given entry in place: one TertiaryNavVo per visible grandchild, plus all of their
    // filter listings joined into a single filters list in child order.
    List<TertiaryNavVo> tertiaryNavList = new ArrayList<TertiaryNavVo>();
    List<PagePropertyVo> filters = new ArrayList<PagePropertyVo>();

    Iterator<Page> it = parentPage.listChildren();

    while (it.hasNext()) {
      Page childPage = it.next();
      ValueMap vm = childPage.getProperties();
      boolean hideInNav = false;
      if (vm.containsKey("hideInNav")) {
        hideInNav = Boolean.parseBoolean(vm
            .get("hideInNav", String.class));
      }

      if (LOGGER.isDebugEnabled()) {
        LOGGER.debug("Child Page:" + childPage.getPath() + " has hideInNav: " + hideInNav);
      }
      if (!hideInNav) {

        TertiaryNavVo tertiaryNav = new TertiaryNavVo();

        // The icontitle property overrides the page title for the navigation label. The icon is
        // set only when present, and the image stays unset otherwise.
        if (vm.containsKey("icontitle")) {
          tertiaryNav
              .setTitle(vm.get("icontitle", String.class));
        } else {
          tertiaryNav.setTitle(getPageTitle(childPage));
        }

        if (vm.containsKey("icon")) {
          tertiaryNav.setImage(vm.get("icon", String.class));
        }

        tertiaryNav.setSlug(childPage.getName());

        tertiaryNavList.add(tertiaryNav);

        // Filters for tertiary children are requested with isOnlyFilterNav false, whereas a
        // filterNav child in generateSubNav passes true.
        filters.addAll(generateFilterNav(request, childPage, false));
      }
    }

    parentPagePropertyVO.setFilters(filters);
    parentPagePropertyVO.setTertiaryNav(tertiaryNavList);

    if (LOGGER.isDebugEnabled()) {
      LOGGER.debug("END: Generated tertiary nav for the page: " + parentPage.getPath());
    }
  }

  /**
   * Generates the properties for the filter section of the navigation.
   * 
   * 
   * @param parentPage
   * @param isOnlyFilterNav
   * @return List<PagePropertyVO> Returns a list containing the property list for the filter
   *         navigation.
   * 
   */
  private List<PagePropertyVo> generateFilterNav(SlingHttpServletRequest request, Page parentPage,
      boolean isOnlyFilterNav) {

    if (LOGGER.isDebugEnabled()) {
      LOGGER.debug("BEGIN: Generating Filter Navigation for :" + parentPage.getPath());
    }


    // Delegates entirely to PageListingHelper and passes the flag on unchanged.
    List<PagePropertyVo> filterNavList = PageListingHelper
        .getMultiPagePropertyListing(request, parentPage, isOnlyFilterNav);

    if (LOGGER.isDebugEnabled()) {
      LOGGER.debug("END: Generated Filter Navigation for :" + parentPage.getPath());
    }

    return filterNavList;
  }

  /**
   * 
   * Converts object to json
   * 
   * @return String
   */

  public String getPagePropertiesJSON(SlingHttpServletRequest request, String parentPagePath) {


    // The elapsed time comes from the two currentTimeMillis reads around the conversion. Because
    // date is read only once, the BEGIN and END log lines print the same start timestamp.
    long startTime = System.currentTimeMillis();

    Date date = new Date();
    LOGGER.info("BEGIN: Generating Page Properties json for :" + parentPagePath + " at time: "
        + date.getTime());

    String json = JSONUtils.convertToJson(getProperties(request, parentPagePath));

    long endTime = System.currentTimeMillis();

    long time = endTime - startTime;

    LOGGER.info("Method execution total time for " + parentPagePath
        + " in milli seconds ==> " + time);


    LOGGER.info("END: json generated for :" + parentPagePath + " at time: " + date.getTime());

    return json;
  }

  /**
   * The components of a page as a list: getNodeList gives a list for two or more components, the
   * component itself for one (or a JSON string on about, culture and home pages), and null for
   * none.
   */
  @SuppressWarnings("unchecked")
  private static List<Object> toComponentList(Object components) {
    // A List is returned as the same instance. A single non-null component is wrapped in a new
    // one-element list, and null yields an empty list.
    if (components instanceof List) {
      return (List<Object>) components;
    }
    List<Object> componentList = new ArrayList<Object>();
    if (null != components) {
      componentList.add(components);
    }
    return componentList;
  }

  /**
   * 
   * Returns the page title, or the pageTitle property if the title is empty
   * 
   * @return String
   */

  public static final String getPageTitle(Page page) {
    // A title of only whitespace counts as empty, so for title "  " the pageTitle property is
    // returned.
    if (null != page.getTitle() && page.getTitle().trim().length() > 0) {
      return page.getTitle();
    } else {
      return page.getPageTitle();
    }
  }
}
