/*
 * Static helpers that turn a page's child pages into listing VOs. getPageListing collects the
 * component list of each child's jcr:content through NodePropertiesUtil.
 * getMultiPagePropertyListing applies that to each child of a parent, adds navigation, ordering
 * and archive fields, and drops pages hidden from navigation. getPageListingForConfig searches the
 * children for one component type through getSpecificProperties. Repository errors are logged and
 * the affected child skipped, not rethrown.
 */
package com.calranix.helper.page;

import com.day.cq.wcm.api.Page;
import com.calranix.helper.location.LocationConfigHelper;
import com.calranix.model.page.PagePropertyVo;
import com.calranix.utilities.CommonUtil;
import com.calranix.utilities.NodePropertiesUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.PathNotFoundException;
import javax.jcr.RepositoryException;
import javax.jcr.Session;
import javax.jcr.ValueFormatException;

import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.api.resource.ValueMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class PageListingHelper.
 */
public class PageListingHelper {

	/** The Constant LOGGER. */
	private static final Logger LOGGER = LoggerFactory.getLogger(PageListingHelper.class);

	/**
	 * Gets the page listing.
	 *
	 * @param request     the request
	 * @param parentPage  the parent page
	 * @return the page property VO
	 */
	public static PagePropertyVo getPageListing(SlingHttpServletRequest request, Page parentPage) {
		// A null parentPage is allowed here and gives back an empty VO with no title, slug or
		// components.
		if (LOGGER.isDebugEnabled() && null != parentPage) {
			LOGGER.debug("BEGIN: Generating Page Listing JSON for: " + parentPage.getPath());
		}
		PagePropertyVo pagePropertyVO = new PagePropertyVo();
		Iterator<Page> childPageIt;
		Page childPage;
		Node childPageNode;
		Session session = request.getResourceResolver().adaptTo(Session.class);
		String resourceType;

		if (null != parentPage) {
			childPageIt = parentPage.listChildren();
			List<Object> components = new ArrayList<>();

			while (childPageIt.hasNext()) {
				childPage = childPageIt.next();
				resourceType = null;

				try {
						childPageNode = session.getNode(childPage.getPath() + "/jcr:content");
						// A missing jcr:content or sling:resourceType throws before the add, so
						// that child is left out of components while the loop goes on with the
						// rest.
						resourceType = childPageNode.getProperty("sling:resourceType").getString();
						resourceType = resourceType.substring(resourceType.lastIndexOf("/") + 1,
								resourceType.length());
						components.add(NodePropertiesUtil.getNodeList(request, childPageNode));
				} catch (PathNotFoundException e) {
					LOGGER.error("PathNotFoundException occured while getting pagelisting properties for the Child Page: {}, {} "+e);
				} catch (RepositoryException e) {
					LOGGER.error("RepositoryException occured while getting pagelisting properties for the Child Page:{}, {} "+e);
				}
			}
			pagePropertyVO.setTitle(parentPage.getTitle());
			pagePropertyVO.setSlug(parentPage.getName());
			pagePropertyVO.setComponents(components);
		}
		if (null == parentPage) {
			LOGGER.info("argument was null");
		} else if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("END: Generated Page Listing JSON for: {} ", parentPage.getPath());
		}
		return pagePropertyVO;
	}

	
	
	/**
	 * Returns the property object of the last matching component across all children, or null if
	 * nothing matches or parentPage is null.
	 */
	public static Object getPageListingForConfig(SlingHttpServletRequest request, Page parentPage, String resourceType) {
		if (LOGGER.isDebugEnabled() && null != parentPage) {
			LOGGER.debug("BEGIN: Generating Page Listing JSON for: " + parentPage.getPath());
		}
		
		Object propertyObj = null;
		Iterator<Page> childPageIt;
		Page childPage;
		Node childPageNode;
		Session session = request.getResourceResolver().adaptTo(Session.class);
		
		if (null != parentPage) {
			childPageIt = parentPage.listChildren();
			while (childPageIt.hasNext()) {
				childPage = childPageIt.next();

				try {
						childPageNode = session.getNode(childPage.getPath() + "/jcr:content");

						// propertyObj is passed through, so a child with no match keeps the
						// earlier result and a later match replaces it.
						propertyObj = getSpecificProperties(request, childPageNode,propertyObj, resourceType);
						

				} catch (PathNotFoundException e) {
					LOGGER.error("PathNotFoundException occured while getting pagelisting properties for the Child Page: {}, {} "+e);
				} catch (RepositoryException e) {
					LOGGER.error("RepositoryException occured while getting pagelisting properties for the Child Page:{}, {} "+e);
				}
			}
			
			

			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("END: Generated Page Listing JSON for: {} ", parentPage.getPath());
			}
		}

		return propertyObj;
	}

	public static Object getSpecificProperties(SlingHttpServletRequest request, Node pageNode, Object propertyObj,String resourceType) {

		try {
			// Only direct children of the content node that are foundation parsys containers are
			// searched, and only one level inside them. Components nested deeper or outside a
			// parsys are not seen.
			NodeIterator parsysNodeIt = pageNode.getNodes();

			while (parsysNodeIt.hasNext()) {

				Node parsysNode = parsysNodeIt.nextNode();

				if (parsysNode.hasProperty("sling:resourceType")
						&& null != parsysNode.getProperty("sling:resourceType")) {
					if ("wcm/foundation/components/parsys"
							.equals(parsysNode.getProperty("sling:resourceType").getString())) {

						NodeIterator childNodeIt = parsysNode.getNodes();
						
						while (childNodeIt.hasNext()) {
							Node childNode = childNodeIt.nextNode();

							if (childNode.hasProperty("sling:resourceType")
									&& null != childNode.getProperty("sling:resourceType")) {
								String childResourceType = childNode.getProperty("sling:resourceType").getString();
								
								// Location components go to LocationConfigHelper, and every other
								// type goes to the helper NodePropertiesUtil.getHelperClass
								// returns for it. Types are compared ignoring case.
								if( childResourceType.equalsIgnoreCase("the-community/components/content/location") && resourceType.equalsIgnoreCase("the-community/components/content/location")){
									LocationConfigHelper locationConfigHelper= new LocationConfigHelper();
									propertyObj = locationConfigHelper.getProperties(request,childNode);

								}else if(childResourceType.equalsIgnoreCase(resourceType) && !resourceType.equalsIgnoreCase("the-community/components/content/location") && !childResourceType.equalsIgnoreCase("the-community/components/content/location")) {

									PropertyHelper helper = NodePropertiesUtil.getHelperClass(request, resourceType);
									propertyObj = helper.getProperties(request, childNode);
									
								}

							}
						}
					}
				}

			}

		} catch (RepositoryException e) {
			// On error, the method returns what it had found before the failure, which may still
			// be the incoming propertyObj.
			LOGGER.debug("RepositoryException:"+e);
		}

		return propertyObj;

	}

	/**
	 * Gets the multi page property listing.
	 *
	 * @param request     the request
	 * @param parentPage  the parent page
	 * @param isFilterNav whether the parent name is left empty
	 * @return the multi page property listing
	 */
	public static List<PagePropertyVo> getMultiPagePropertyListing(SlingHttpServletRequest request,
			Page parentPage, boolean isFilterNav) {

		if (LOGGER.isDebugEnabled()) {
			// parentPage must be non-null: it is dereferenced here when debug is on and on the
			// next line regardless.
			LOGGER.debug("BEGIN: Generating Multi Page property listing for :" + parentPage.getPath());
		}

		List<PagePropertyVo> pagePropertyList = new ArrayList<>();
		Iterator<Page> it = parentPage.listChildren();
		Page childPage;
		PagePropertyVo pageProperty;
		while (it.hasNext()) {
			childPage = it.next();
			// getPageListing runs for every child, including hidden ones that are then discarded.
			pageProperty = getPageListing(request, childPage);
			ValueMap vm = childPage.getProperties();
			boolean hideInNav=false;
			if(vm.containsKey("hideInNav")) {
				// The value is read as text, so only "true" in any case hides the page; any other
				// value leaves it listed.
				hideInNav=Boolean.parseBoolean(vm.get("hideInNav",String.class));
			}
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Child Page:" + childPage.getPath() + " has hideInNav: " + hideInNav);
			}
	        if(!hideInNav) {
				if (isFilterNav) {
					// isFilterNav blanks the parent name; otherwise the parent page's name is
					// used.
					pageProperty.setParent("");
				} else {
					pageProperty.setParent(parentPage.getName());
				}
	
				pageProperty.setTitle1(CommonUtil.getPageProperty(childPage, "title1"));
				String title2 = CommonUtil.getPageProperty(childPage, "title2");
				// title2 falls back to the child's page title when the property is absent.
				if (null == title2) {
					title2 = childPage.getTitle();
				}
				pageProperty.setTitle2(title2);
				pageProperty.setSubTitle(CommonUtil.getPageProperty(childPage, "subTitle"));
				pageProperty.setImage(CommonUtil.getPageProperty(childPage, "tileImage"));
				Session session = request.getResourceResolver().adaptTo(Session.class);
				String sorting = disableLTSort(session, childPage, "disableSort");
				pageProperty.setNoSorting(sorting);
	
				String featuredOrder = CommonUtil.getPageProperty(childPage, "featuredorder");
				if (null != featuredOrder && featuredOrder.length() > 0) {
					// Parsed only when non-empty. Non-numeric text throws NumberFormatException,
					// which is not caught here and ends the whole listing.
					pageProperty.setFeaturedOrder(Integer.parseInt(featuredOrder));
				}
	
				boolean isArchived = false;
				String archived = CommonUtil.getPageProperty(childPage, "isArchived");
				if (null != archived && archived.length() > 0) {
					isArchived = Boolean.parseBoolean(archived);
				}
				pageProperty.setIsArchived(isArchived);
				pagePropertyList.add(pageProperty);
	        }
		}
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("END: Generated Multi Page property listing for : {}", parentPage.getPath());
		}
		return pagePropertyList;
	}

	public static String disableLTSort(Session session, Page childPage, String property) {
		Node leadership = null;
		// Only paths containing "portfolio/featured/" (with the trailing slash) or "work/featured"
		// read the flag; every other page gets "".
		if (childPage.getPath().contains("portfolio/featured/") || childPage.getPath().contains("work/featured")) {
			try {
				// The flag comes from the grandparent page's content node. For example,
				// /content/site/portfolio/featured/case1 reads
				// /content/site/portfolio/jcr:content. A missing node or property is logged and
				// gives "".
				leadership = session.getNode(childPage.getParent().getParent().getPath() + "/jcr:content");
				return leadership.getProperty(property).getString();
			} catch (ValueFormatException e) {
				LOGGER.error("ValueFormatException occured for case study sorting"+e);
			} catch (PathNotFoundException e) {
				LOGGER.error("PathNotFoundException occured for leadership sorting"+e);
			} catch (RepositoryException e) {
				LOGGER.error("RepositoryException occured for leadership sorting"+e);
			}
		} else {
			return "";
		}
		return "";
	}

}
