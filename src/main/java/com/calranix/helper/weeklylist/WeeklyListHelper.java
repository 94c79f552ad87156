/*
 * Turns the weeklylist child node of a weekly-list component into a list of WeeklyDetailsVo
 * entries, one per child that has an image, title or timestamp. getProperties wraps that list with
 * the enabled and theme-light flags in a WeeklyListVo. activate builds the same list for the bound
 * resource and keeps it in weeklyItems for getWeeklyList.
 */
package com.calranix.helper.weeklylist;

import com.calranix.helper.page.PropertyHelper;
import com.calranix.model.weeklylist.WeeklyDetailsVo;
import com.calranix.model.weeklylist.WeeklyListVo;
import com.calranix.utilities.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;

import org.apache.sling.api.SlingHttpServletRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * WeeklyListHelper extends PropertyHelper implements the logic to read the
 * properties of WEEKLY-LIST component and fill the data in WeeklyListVo.
 */
public class WeeklyListHelper extends PropertyHelper {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(WeeklyListHelper.class);

	/** Weekly Items of WEEKLY_LIST component */
	private List<WeeklyDetailsVo> weeklyItems;

	/** @inheritDoc */
	@Override
	public WeeklyListVo getProperties(SlingHttpServletRequest request,
			Node currentNode) {

		WeeklyListVo weeklyListVo = new WeeklyListVo();
		weeklyListVo.setEnabled(CommonUtil.getEnabledData(currentNode));
		weeklyListVo.setThemeLight(CommonUtil.getThemeLightData(currentNode));
		weeklyListVo.setItems(getWeeklyListProperties(request, currentNode));
		return weeklyListVo;
	}

	@SuppressWarnings("deprecation")
	public List<WeeklyDetailsVo> getWeeklyListProperties(
			SlingHttpServletRequest request, Node currentNode) {
		WeeklyDetailsVo weeklyDetailsVo = new WeeklyDetailsVo();
		List<WeeklyDetailsVo> listOfWeeklyDetails = new ArrayList<WeeklyDetailsVo>();
		try {
			// A missing weeklylist node throws PathNotFoundException, a RepositoryException, so it
			// is logged and an empty list is returned. A failure partway through the loop returns
			// the entries read so far.
			Node list = currentNode.getNode("weeklylist");
			for (NodeIterator itemLt = list.getNodes(); itemLt.hasNext();) {
				Node item = itemLt.nextNode();
				if (item.hasProperty("image") || item.hasProperty("title")
						|| item.hasProperty("timestamp")) {
					// getNodeProperty gives null for each of the three properties the item lacks,
					// so an item with only a title has a null image and timestamp.
					weeklyDetailsVo.setImage(getNodeProperty(item, "image"));
					weeklyDetailsVo.setTitle(getNodeProperty(item, "title"));
					weeklyDetailsVo.setTimestamp(getNodeProperty(item,
							"timestamp"));
					listOfWeeklyDetails.add(weeklyDetailsVo);
					// A fresh object after each add keeps list entries from sharing one
					// WeeklyDetailsVo. Children with none of the three properties are skipped.
					weeklyDetailsVo = new WeeklyDetailsVo();
				}
			}
		} catch (RepositoryException e) {
			LOGGER.debug("RepositoryException :", e);
		}
		return listOfWeeklyDetails;
	}

	@SuppressWarnings("deprecation")
	public void activate() throws Exception {

		Node currentNode = getResource().adaptTo(Node.class);

		WeeklyDetailsVo weeklyDetailsVo = new WeeklyDetailsVo();
		List<WeeklyDetailsVo> listOfWeeklyDetails = new ArrayList<WeeklyDetailsVo>();
		// Unlike getWeeklyListProperties, a missing weeklylist node or other repository error is
		// thrown from activate rather than logged, and weeklyItems is then left unset.
		Node list = currentNode.getNode("weeklylist");
		for (NodeIterator itemLt = list.getNodes(); itemLt.hasNext();) {
			Node item = itemLt.nextNode();
			if (item.hasProperty("image") || item.hasProperty("title")
					|| item.hasProperty("timestamp")) {
				weeklyDetailsVo.setImage(getNodeProperty(item, "image"));
				weeklyDetailsVo.setTitle(getNodeProperty(item, "title"));
				weeklyDetailsVo
						.setTimestamp(getNodeProperty(item, "timestamp"));
				listOfWeeklyDetails.add(weeklyDetailsVo);
				weeklyDetailsVo = new WeeklyDetailsVo();
			}
		}
		weeklyItems = listOfWeeklyDetails;
	}

	/**
	 * Get the list of WeeklyDetailsVo items from List.
	 * 
	 */
	public List<WeeklyDetailsVo> getWeeklyList() {
		// Null until activate has completed.
		return this.weeklyItems;
	}
}
