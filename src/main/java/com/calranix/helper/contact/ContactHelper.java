/*
 * Builds the data for a contact page from the repository. getProperties reads the getintouch,
 * departmentcontacts and officecontact components under the page node's parsys. It adds a career
 * list gathered from a fixed jobs page chosen by locale, then meta data, all into one ContactVO
 * that getConfigJSON turns into JSON. State lives in fields: contactvo is filled in place across
 * calls, and the resource field is written by getProperties and then read by getCareerList.
 * activate is a second path that loads department and office lists from the current resource into
 * fields for the getters.
 */
package com.calranix.helper.contact;

import com.day.cq.wcm.api.Page;
import com.calranix.helper.meta.MetaHelper;
import com.calranix.helper.page.PropertyHelper;
import com.calranix.model.contact.CareerListVo;
import com.calranix.model.contact.CareersVo;
import com.calranix.model.contact.ContactVO;
import com.calranix.model.contact.DepartmentContactsVO;
import com.calranix.model.contact.GetInTouchVO;
import com.calranix.model.contact.OfficeContactVo;
import com.calranix.utilities.CommonUtil;
import com.calranix.utilities.JSONUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;

import org.apache.felix.scr.annotations.Reference;
import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.api.resource.Resource;
import org.apache.sling.api.resource.ResourceResolver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * ContactHelper includes the helper methods for all the contact elements
 */
public class ContactHelper extends PropertyHelper {
	private static final Logger LOGGER = LoggerFactory.getLogger(ContactHelper.class);

	/**
	 * Not used as injected here: getCareerList assigns the request's resolver to it before
	 * resolving.
	 */
	@Reference
	private ResourceResolver resourceResolver;

	/**
	 * Shared between getProperties, which sets it to the getintouch resource, and getCareerList,
	 * which replaces it with a jobs page when the path names a locale; otherwise getCareerList
	 * reads the value left by the earlier call.
	 */
	private Resource resource;

	/**
	 * Created once per helper; each getProperties call sets its sections on this same object, so a
	 * section whose resource is missing keeps any value from an earlier call on this instance.
	 */
	private final ContactVO contactvo = new ContactVO();

	private List<DepartmentContactsVO> deptList;
	private List<GetInTouchVO> getintouchList;
	/**
	 * Starts empty and is replaced by activate.
	 */
	private Map<String, OfficeContactVo> officeDetails = new HashMap<String, OfficeContactVo>();

	/*
	 * (non-Javadoc) This method is used to get the JSON for all the Configuration details.
	 */
	public String getConfigJSON(final SlingHttpServletRequest request, Node currentNode) {
		LOGGER.info("the getConfigJSON method has been called from GetInTouchHelper");
		// Serializes the whole ContactVO from getProperties, careers and meta included.
		return JSONUtils.convertToJson(getProperties(request, currentNode));
	}

	/**
	 * This method is used to get all the properties of all components in contact section.
	 *
	 * @param request
	 *            {SlingHttpServletRequest}
	 * @param node
	 *            {Node}
	 * @return ContactVO {ContactVO}
	 */
	@Override
	public ContactVO getProperties(SlingHttpServletRequest request, Node node) {

		String nodePath = null;
		String nodePathDepartment = null;
		Resource resourceDepartment = null;
		Resource resourceOfficeContact = null;
		String nodePathOfficeContact = null;

		try {
			// The three components are looked up at fixed names under the page's parsys, so a node
			// at /content/site/contact gives /content/site/contact/parsys/getintouch and so on;
			// getResource returns null for a path with no resource, which skips that section.
			nodePath = node.getPath() + "/parsys/getintouch";
			nodePathDepartment = node.getPath() + "/parsys/departmentcontacts";
			nodePathOfficeContact = node.getPath() + "/parsys/officecontact";
			resource = request.getResourceResolver().getResource(nodePath);
			resourceDepartment = request.getResourceResolver().getResource(nodePathDepartment);
			resourceOfficeContact = request.getResourceResolver().getResource(nodePathOfficeContact);

			if (null != resource) {
				Node nodetemp = resource.adaptTo(Node.class);
				final GetInTouchVO getInTouchVO = new GetInTouchVO();
				getInTouchVO.setEnabled(CommonUtil.getEnabledData(nodetemp));
				getInTouchVO.setThemeLight(CommonUtil.getThemeLightData(nodetemp));

				// Email is set only when the property exists, so the VO otherwise keeps its
				// default.
				if (nodetemp.hasProperty("email")) {
					getInTouchVO.setEmail(getNodeProperty(nodetemp, "email"));
				}

				contactvo.setGetInTouch(getInTouchVO);

			}
			if (null != resourceDepartment) {
				Node nodetemp = resourceDepartment.adaptTo(Node.class);
				// Department data goes into a plain map with enabled, themeLight and items keys
				// rather than a typed object; the office map below is a LinkedHashMap, so its keys
				// keep insertion order.
				Map<String, Object> deptContact = new HashMap<String, Object>();
				deptContact.put("enabled", CommonUtil.getEnabledData(nodetemp));
				deptContact.put("themeLight", CommonUtil.getThemeLightData(nodetemp));
				deptContact.put("items", getDepartmentContacts(nodetemp));
				contactvo.setContacts(deptContact);

			}
			if (null != resourceOfficeContact) {
				Node nodetemp = resourceOfficeContact.adaptTo(Node.class);
				Map<String, Object> office = new LinkedHashMap<String, Object>();
				office.put("enabled", CommonUtil.getEnabledData(nodetemp));
				office.put("themeLight", CommonUtil.getThemeLightData(nodetemp));
				office.put("items", getOfficeDetails(nodetemp));
				contactvo.setOffices(office);

			}
			// Careers come from the page path, not from a component; a RepositoryException thrown
			// above skips this line.
			contactvo.setCareers(getCareerList(request, node.getPath()));
		} catch (RepositoryException e) {
			LOGGER.error("RepositoryException in ContactHelper:" + e);
		}

		// Outside the try, so meta is set even when a repository read fails.
		contactvo.setMeta(new MetaHelper().getProperties(request, node));

		return contactvo;
	}

	
	
/**
 * This method is used to get the department contact details
 * @param node
 * @return List<DepartmentContactsVO>
 */
	private List<DepartmentContactsVO> getDepartmentContacts(Node node) {

		DepartmentContactsVO departmentContactsVO = new DepartmentContactsVO();
		List<DepartmentContactsVO> departments = new ArrayList<DepartmentContactsVO>();
		try {

			// getNode throws PathNotFoundException, a RepositoryException, when the child list is
			// missing, so the method then returns an empty list; a failure partway returns the
			// items read so far.
			Node list = node.getNode("departmentcontacts");
			NodeIterator listIterator = list.getNodes();
			while (listIterator.hasNext()) {
				Node item = listIterator.nextNode();
				if (item.hasProperty("purpose")) {
					departmentContactsVO.setPurpose(getNodeProperty(item, "purpose"));
				}
				if (item.hasProperty("name")) {
					departmentContactsVO.setName(getNodeProperty(item, "name"));
				}

				if (item.hasProperty("email")) {
					departmentContactsVO.setEmail(getNodeProperty(item, "email"));
				}

				if (item.hasProperty("phonenumber")) {
					departmentContactsVO.setPhone(getNodeProperty(item, "phonenumber"));
				}
				// Each item is added once and a new VO is made for the next, so entries share no
				// state; properties an item lacks stay unset.
				departments.add(departmentContactsVO);

				departmentContactsVO = new DepartmentContactsVO();
			}

		} catch (RepositoryException e) {
			LOGGER.debug("Exception :", e);
		}

		return departments;
	}

	/**
	 * This method is used to get all the Career List.
	 *
	 * @param request
	 *            {SlingHttpServletRequest}
	 * @param nodepath
	 *            {String}
	 * @return CareersVo {CareersVo}
	 */

	public CareersVo getCareerList(SlingHttpServletRequest request, String nodepath) {
		String domain = "";
		try {
			domain = new URL(request.getRequestURL().toString()).getHost();
		} catch (MalformedURLException e) {
			LOGGER.debug("MalformedURLException :", e);
		}

		resourceResolver = request.getResourceResolver();
		// The locale is picked by substring match on the node path, en-us checked before en-gb.
		if (nodepath.contains("en-us")) {
			resource = resourceResolver.resolve("/content/the-community/en-us/jobs");
		} else if (nodepath.contains("en-gb")) {
			resource = resourceResolver.resolve("/content/the-community/en-gb/jobs");
		}

		CareersVo careersVo = new CareersVo();
		final List<CareerListVo> jobDetailsList = new ArrayList<CareerListVo>();

		// A missing resource, or one that is not a page, returns a CareersVo with no items set.
		Page jobParentPage = null != resource ? resource.adaptTo(Page.class) : null;

		if (null != jobParentPage) {
			// Each child page of the jobs page is one job; its node tree is searched three levels
			// down for nodes named jobdetails.
			Iterator<Page> children = jobParentPage.listChildren();
			while (children.hasNext()) {
				Page jobDetailsPage = children.next();
				if (null != jobDetailsPage) {
					Node jobDetailsNode = jobDetailsPage.adaptTo(Node.class);

					try {

						NodeIterator nodes = jobDetailsNode.getNodes();
						while (nodes.hasNext()) {
							Node innerNode = (Node) nodes.next();

							if (innerNode.hasNodes()) {
								NodeIterator nodes1 = innerNode.getNodes();

								while (nodes1.hasNext()) {

									Node lastNode = (Node) nodes1.next();

									if (lastNode.hasNodes()) {
										NodeIterator nodes2 = lastNode.getNodes();

										while (nodes2.hasNext()) {
											Node jobDetilsNode = (Node) nodes2.next();

											// Every jobdetails node at that depth adds one entry,
											// so a page with two such nodes yields two entries
											// with the same id.
											if (null != jobDetilsNode && "jobdetails".equals(jobDetilsNode.getName())) {
												CareerListVo careerListVo = new CareerListVo();
												// on the public host the id is the bare page name, elsewhere it gets the .html extension
												if (domain.contains("primary-host.example")) {
													careerListVo.setId(jobDetailsPage.getName());
												} else {
													careerListVo.setId(jobDetailsPage.getName() + ".html");
												}

												if (jobDetilsNode.hasProperty("title")) {
													careerListVo.setTitle(getNodeProperty(jobDetilsNode, "title"));
												}
												if (jobDetilsNode.hasProperty("location")) {
													careerListVo.setLocation(getNodeProperty(jobDetilsNode, "location"));
												}

												if (jobDetilsNode.hasProperty("responsibilitiestext")) {
													// The responsibilities text is read through the JCR
													// value directly rather than getNodeProperty and
													// becomes the short text.
													String responsiblities = jobDetilsNode
															.getProperty("responsibilitiestext").getValue().getString();

													careerListVo.setShort(responsiblities);
												}

												jobDetailsList.add(careerListVo);

												// The same list is set on every match, so items
												// holds all entries once the loops end; with no
												// match at all, items is never set.
												careersVo.setItems(jobDetailsList);

											}
										}
									}
								}
							}
						}
					} catch (RepositoryException e) {
						// Caught inside the loop over child pages, so a failure in one job page is
						// logged and the next page is still read.
						LOGGER.error("RepositoryException:" + e);
					}
				}
			}
		}
		return careersVo;
	}

	
	/**
	 * This method is used to get the office detais
	 * @param node
	 * @return Map<String, OfficeContactVo>
	 */
	private Map<String, OfficeContactVo> getOfficeDetails(Node node) {

		// Offices are keyed by location in a HashMap, so their order is not kept and a repeated
		// location replaces the earlier office. An item without a location uses a null key.
		OfficeContactVo officeContactVo = new OfficeContactVo();
		Map<String, OfficeContactVo> offices = new HashMap<String, OfficeContactVo>();
		List<String> officeAddress = new ArrayList<String>();
		String location = null;

		try {

			// As with departments, a missing offices child ends in an empty map.
			Node list = node.getNode("offices");
			NodeIterator listIterator = list.getNodes();
			while (listIterator.hasNext()) {
				Node item = listIterator.nextNode();
				if (item.hasProperty("name")) {
					officeContactVo.setName(getNodeProperty(item, "name"));
				}
				if (item.hasProperty("telephone")) {
					officeContactVo.setPhone(getNodeProperty(item, "telephone"));
				}
				if (item.hasProperty("mapquery")) {
					officeContactVo.setMapQuery(getNodeProperty(item, "mapquery"));
				}

				if (item.hasProperty("location")) {
					location = getNodeProperty(item, "location");
				}

				if (item.hasProperty("address")) {
					String address = item.getProperty("address").getValue().getString();
					// The raw address text is turned into a list by CommonUtil; an item without an
					// address keeps the empty list made at the reset below.
					officeAddress = CommonUtil.getTextAreaData(address);
				}
				officeContactVo.setAddress(officeAddress);
				offices.put(location, officeContactVo);

				officeContactVo = new OfficeContactVo();
				// Each item starts with no location and an empty address.
				location = null;
				officeAddress = new ArrayList<String>();
			}

		} catch (RepositoryException e) {
			LOGGER.debug("Exception :", e);
		}

		return offices;
	}

	/*
	 * This method is used to initialize the department contact details and office contact details
	 */
	public void activate() throws Exception {

		// getResource comes from PropertyHelper; its node must hold the departmentcontacts and
		// offices children directly, whereas getProperties looks inside parsys components.
		Node currentNode = getResource().adaptTo(Node.class);

		deptList = getDepartmentContacts(currentNode);
		officeDetails = getOfficeDetails(currentNode);

	}

	/*
	 * This method is used to get the department list
	 */
	public List<DepartmentContactsVO> getDeptList() {
		// Null until activate or setDeptList runs.
		return deptList;
	}

	public void setDeptList(List<DepartmentContactsVO> deptList) {
		// Stores a read-only view of the given list, so changes the caller makes to that list
		// still show through; a null argument throws NullPointerException.
		this.deptList = Collections.unmodifiableList(deptList);
	}

	/**
	 * 
	 * @return getintouchlist
	 */
	public List<GetInTouchVO> getGetintouchList() {
		return getintouchList;
	}

	public void setGetintouchList(List<GetInTouchVO> getintouchList) {
		// Same read-only view as setDeptList.
		this.getintouchList = Collections.unmodifiableList(getintouchList);
	}

	/*
	 * This method is used to get the office details
	 */
	public Map<String, OfficeContactVo> getOfficeList() {
		// Returns the map filled by activate, or the initial empty map before it runs.
		return officeDetails;

	}
}
