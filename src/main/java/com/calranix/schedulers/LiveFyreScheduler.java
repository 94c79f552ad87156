package com.calranix.schedulers;

import com.day.cq.replication.ReplicationActionType;
import com.day.cq.replication.ReplicationException;
import com.day.cq.replication.Replicator;
import com.day.cq.wcm.api.Page;
import com.day.cq.wcm.api.PageManager;
import com.calranix.helper.feeds.LiveFyreFeedHelper;
import com.calranix.helper.feeds.LiveFyreFeedVo;
import com.calranix.listeners.AkamaiCacheManager;
import com.calranix.listeners.AkamaiPurgeRequest;
import com.calranix.listeners.AkamaiService;
import com.calranix.listeners.JcrUtilService;
import com.calranix.model.config.LiveFyreConfig;
import com.calranix.utilities.CommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.jcr.ItemExistsException;
import javax.jcr.Node;
import javax.jcr.PathNotFoundException;
import javax.jcr.RepositoryException;
import javax.jcr.ValueFormatException;
import javax.jcr.lock.LockException;
import javax.jcr.nodetype.ConstraintViolationException;
import javax.jcr.nodetype.NoSuchNodeTypeException;
import javax.jcr.version.VersionException;

import org.apache.felix.scr.annotations.Component;
import org.apache.felix.scr.annotations.Properties;
import org.apache.felix.scr.annotations.Property;
import org.apache.felix.scr.annotations.Reference;
import org.apache.felix.scr.annotations.Service;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This cron job class generate the JCR feed node in each Case study and insight
 * URL.
 */
@Component(immediate = true, label = "LiveFyre Scheduler", description = "LiveFyre Scheduler", metatype = true)
@Service(Runnable.class)
@Properties({

		// scheduler.concurrent=false keeps the Sling scheduler from starting a run while the
		// previous one is still going. Each run deletes and rebuilds the same feed tree, so
		// overlapping runs would remove each other's nodes.
		@Property(name = "service.description", value = "LiveFyre Scheduler"),

		@Property(name = "service.vendor", value = "thecommunity"),

		@Property(name = "scheduler.concurrent", boolValue = false),

		@Property(name = "scheduler.expression", value = "0 11 11 11 11 ?", description = "Scheduler Cron Expression. Follow the link "
				+ "http://www.docjar.com/docs/api/org/quartz/CronExpression.html for more details.") })
public class LiveFyreScheduler implements Runnable {

	@Reference
	private Replicator replicator;

	@Reference
	private AkamaiService akamaiService;
	/**
	 * Logger variable is used to log the statements of this scheduler
	 */
	private static final Logger LOGGER = LoggerFactory
			.getLogger(LiveFyreScheduler.class);
	
	public static final String DEFAULT_WORKSPACE = "crx.default";

	/**
	 * Invoked by the scheduler run code, based on scheduler expression
	 */
	@Override
	public void run() {

		// The order matters: pages are chosen first, then the feed root is wiped and recreated,
		// then feeds are written for every chosen page, and only then is the tree replicated and
		// the cache cleared. Configured pages are kept as ".../jcr:content" paths and case study
		// pages as bare page paths.
		ArrayList<String> pathList = new ArrayList<String>();
		ArrayList<String> caseStudyList = new ArrayList<String>();
		String caseStudyPagePath = LiveFyreConfig
				.getStringPropertyValue("CASE_STUDY_PAGE_PATH");
		String feedRootPath = LiveFyreConfig
				.getStringPropertyValue("LIVEFYRE_FEED_PATH");
		// Getting an array of configured pages for the livefyre feeds
		String[] feedConfigPage = LiveFyreConfig
				.getStringArrayPropertyValue("feedPage");
		Node feedRootNode = null;
		int size = feedConfigPage.length;
		for (int i = 0; i < size; i++) {
			// "feedPage" entries are page paths, so "/content/site/about" is checked as
			// "/content/site/about/jcr:content".
			String path = feedConfigPage[i] + "/jcr:content";
			// Checks for the valid has articleId, siteId and valid Node
			if (isValidConfigPage(path)) {
				pathList.add(path);
			}
		}
		// Getting the Casestudy Pages List
		caseStudyList = getCaseStudyPages(caseStudyPagePath, caseStudyList);

		Calendar runTime = Calendar.getInstance();
		LOGGER.info("LiveFyre Running at {} th hour",
				runTime.get(Calendar.HOUR_OF_DAY));
		// Creating an root node to store all feed nodes
		feedRootNode = liveFyreRootNode(feedRootPath, feedRootNode);

		Iterator<String> itr = pathList.iterator();

		while (itr.hasNext()) {

			LiveFyreFeedHelper liveFyreFeedHelper = new LiveFyreFeedHelper();
			List<LiveFyreFeedVo> lstLiveFyreFeedVo = new ArrayList<LiveFyreFeedVo>();

			// Fetching tag values of current page
			String currentPath = itr.next();
			
			liveFyreFeedHelper.populateSocialMediaParameters(currentPath);
			lstLiveFyreFeedVo.addAll(liveFyreFeedHelper
					.getLiveFyreTwitterFeeds());
			
			// write feeds in JCR Node.
			writeToJCRFeed(lstLiveFyreFeedVo, feedRootPath, currentPath,
					feedRootNode);
		}

		Iterator<String> caseitr = caseStudyList.iterator();

		while (caseitr.hasNext()) {

			LiveFyreFeedHelper liveFyreFeedHelper = new LiveFyreFeedHelper();
			List<LiveFyreFeedVo> lstLiveFyreFeedVo = new ArrayList<LiveFyreFeedVo>();

			// Fetching tag values of current page
			String currentPath = caseitr.next();
			
			// The content node is appended only for the feed lookup. The bare page path goes to
			// writeToJCRFeed, which names the node after its last segment.
			liveFyreFeedHelper.populateSocialMediaParameters(currentPath
					+ "/jcr:content");
			lstLiveFyreFeedVo.addAll(liveFyreFeedHelper
					.getLiveFyreTwitterFeeds());

			// write feeds in JCR Node.
			writeToJCRFeed(lstLiveFyreFeedVo, feedRootPath, currentPath,
					feedRootNode);
		}
		try {
			// The configured feed path is activated once, after all pages are written. A failure
			// is only logged at debug level, and the cache purges below still run.
			replicator.replicate(JcrUtilService.getSession(),
					ReplicationActionType.ACTIVATE,
					LiveFyreConfig.getStringPropertyValue("LIVEFYRE_FEED_PATH"));
			LOGGER.info("Replicating livefyre feed node");

		} catch (ReplicationException e) {
			LOGGER.debug(
					"ReplicationException occourred in run method of LiveFyreScheduler ",
					e);
		} catch (RepositoryException e) {
			LOGGER.debug(
					"RepositoryException occourred in run method of LiveFyreScheduler",
					e);
		}
		// Clearing akamai cache for the about page, the feed json and the case study pages
		clearAkamaiCache(LiveFyreConfig.getStringPropertyValue("ABOUT_PAGE_PATH"));
		clearAkamaiCache(LiveFyreConfig.getStringPropertyValue("FEED_JSON_PATH"));
		clearAkamaiCache(LiveFyreConfig.getStringPropertyValue("CASE_STUDY_PATH"));
		LOGGER.info("Executed Run method without any exception");
	}

	/**
	 * This method is used to get Livefyre feeds root Node .
	 * 
	 * @param feedRootPath
	 *            path of root node.
	 * @param feedNode
	 *            root feed Node.
	 * @return feedNode return the root feed Node.
	 */
	private Node liveFyreRootNode(String feedRootPath, Node feedNode) {
		Node feedRootNode = feedNode;
		// Any node at feedRootPath is removed and saved before the new one is added, so feeds from
		// earlier runs never carry over. The new node is always "livefyrefeed" under
		// "/etc/designs/the-community", while later lookups use feedRootPath. They name the same
		// node only when LIVEFYRE_FEED_PATH is "/etc/designs/the-community/livefyrefeed".
		try {
			// Checking if root node exists at a path
			if (JcrUtilService.getSession().nodeExists(feedRootPath)) {

				feedRootNode = JcrUtilService.getSession().getNode(feedRootPath);
				feedRootNode.remove();
				JcrUtilService.getSession().save();
			}
			Node parentNode = JcrUtilService.getSession().getNode(
					"/etc/designs/the-community");
			feedRootNode = parentNode.addNode("livefyrefeed",
					"nt:unstructured");
			JcrUtilService.getSession().save();
		} catch (RepositoryException e1) {
			LOGGER.debug(
					"RepositoryException occourred in liveFyreRootNode method of LiveFyreScheduler",
					e1);
		}

		return feedRootNode;
	}

	// Returns the list it was given, with the paths of direct children of the case study root that
	// pass isValidConfigPage appended. Deeper descendants are not visited, and paths are added
	// without "/jcr:content".
	private ArrayList<String> getCaseStudyPages(String caseStudyPagePath,
			ArrayList<String> caseStudyList) {
		Page caseStudyRootPage = JcrUtilService.getResourceResolver()
				.getResource(caseStudyPagePath).adaptTo(Page.class);

		if (caseStudyRootPage != null) {
			Iterator<Page> it = caseStudyRootPage.listChildren();

			while (it.hasNext()) {
				Page childPage = it.next();
				String path = childPage.getPath() + "/" + "jcr:content";
				if (isValidConfigPage(path)) {
					caseStudyList.add(childPage.getPath());
				}
			}
		}
		return caseStudyList;
	}

	// A path containing "case-study" anywhere takes the second branch; every other path gets a
	// node directly under the feed root. Node names are the last path segment, e.g.
	// "/content/site/about/jcr:content" gives "about" and "/content/site/case-study/acme" gives
	// "acme".
	private void writeToJCRFeed(List<LiveFyreFeedVo> newLiveFyreFeeds,
			String feedRootPath, String currentPath, Node feedRootNode) {

		Node rootFeedNode = null;
		Node rootCaseStudyPageFeedNode = null;
		Node caseStudyPageNode = null;
		int index = 0;
		try {
			// checking not for case studies page
			if (!(currentPath.contains("case-study"))) {
				String currentPagePath = currentPath;

				if (currentPagePath.contains("/jcr:content")) {
					currentPagePath = currentPagePath.replace("/jcr:content",
							"");
					index = currentPagePath.lastIndexOf("/");
				}

				// Two pages ending in the same segment map to one node, and the later page in the
				// run replaces the earlier page's feeds.
				String nodeName = currentPagePath.substring(index + 1,
						currentPagePath.length());
				// If node exists in the root node, removing and creating node
				// again
				if (JcrUtilService.getSession().nodeExists(
						feedRootPath + "/" + nodeName)) {
					rootFeedNode = JcrUtilService.getSession().getNode(
							feedRootPath + "/" + nodeName);
					rootFeedNode.remove();
					JcrUtilService.getSession().save();
				}
				rootFeedNode = feedRootNode.addNode(nodeName,
						"nt:unstructured");
				JcrUtilService.getSession().save();
				// Creating the feed nodes under parent Node
				createChildFeedNode(newLiveFyreFeeds, rootFeedNode);
			}
			// checking for case studies page
			if (currentPath.contains("case-study")) {
				// Creating a Node for case Study particular node if not exists
				if (!JcrUtilService.getSession().nodeExists(
						feedRootPath + "/"
								+ "case-study")) {
					// Created once per run and then reused for every case study page.
					rootCaseStudyPageFeedNode = feedRootNode
							.addNode("case-study",
									"nt:unstructured");
					JcrUtilService.getSession().save();

				}
				// if Node exists putting value in a varibles
				if (JcrUtilService.getSession().nodeExists(
						feedRootPath + "/"
								+ "case-study")) {
					rootCaseStudyPageFeedNode = JcrUtilService.getSession()
							.getNode(
									feedRootPath + "/"
											+ "case-study");
				}

				String caseStudyPage = currentPath;

				index = caseStudyPage.lastIndexOf("/");

				String nodeName = caseStudyPage.substring(index + 1,
						caseStudyPage.length());

				if (rootCaseStudyPageFeedNode != null) {
					caseStudyPageNode = rootCaseStudyPageFeedNode.addNode(
							nodeName, "nt:unstructured");
				}
				JcrUtilService.getSession().save();
				// Creating child feed node
				createChildFeedNode(newLiveFyreFeeds, caseStudyPageNode);
			}

		} catch (RepositoryException e) {
			LOGGER.debug(
					"RepositoryException occourred in writeToJCRFeed method of LiveFyreScheduler",
					e);
		}

	}

	// Feeds are stored as feed_0, feed_1, ... in list order. The node is saved before its
	// properties are set. An error on one feed is logged and the loop moves on, so that feed_N may
	// be left empty or partly filled while later items are still written. An empty list writes no
	// children.
	private void createChildFeedNode(List<LiveFyreFeedVo> newLiveFyreFeeds,
			Node rootFeedNode) {
		for (int i = 0; i < newLiveFyreFeeds.size(); i++) {

			LiveFyreFeedVo feedVo = newLiveFyreFeeds.get(i);
			Node feedValueNode;
			try {
				feedValueNode = rootFeedNode.addNode("feed_" + i,
						"nt:unstructured");
				JcrUtilService.getSession().save();

				feedValueNode.setProperty("message", feedVo.getMessage());
				feedValueNode.setProperty("date", feedVo.getDate());
				feedValueNode.setProperty("retweets", feedVo.getRetweets());
				feedValueNode.setProperty("type", feedVo.getType());
				feedValueNode.setProperty("id", feedVo.getId());
				feedValueNode.setProperty("likes", feedVo.getLikes());
				feedValueNode.setProperty("replies", feedVo.getReplies());
				feedValueNode.setProperty("link", feedVo.getLink());
				JcrUtilService.getSession().save();

			} catch (ItemExistsException e) {
				LOGGER.debug(
						"ItemExistsException occourred in createChildFeedNode method of LiveFyreScheduler",
						e);
			} catch (PathNotFoundException e1) {
				LOGGER.debug(
						"PathNotFoundException occourred in createChildFeedNode method of LiveFyreScheduler",
						e1);
			} catch (NoSuchNodeTypeException e2) {
				LOGGER.debug(
						"NoSuchNodeTypeException occourred in createChildFeedNode method of LiveFyreScheduler",
						e2);
			} catch (LockException e3) {
				LOGGER.debug(
						"LockException occourred in createChildFeedNode method of LiveFyreScheduler",
						e3);
			} catch (VersionException e4) {
				LOGGER.debug(
						"VersionException occourred in createChildFeedNode method of LiveFyreScheduler",
						e4);
			} catch (ConstraintViolationException e5) {
				LOGGER.debug(
						"ConstraintViolationException occourred in createChildFeedNode method of LiveFyreScheduler",
						e5);
			} catch (RepositoryException e6) {
				LOGGER.debug(
						"RepositoryException occourred in createChildFeedNode method of LiveFyreScheduler",
						e6);

			}

		}
	}

	// A page counts only if its content node exists and has both "artcileID" and "siteId". Only
	// their presence is checked, not their values. A missing node or any repository error gives
	// false.
	private boolean isValidConfigPage(String path) {

		boolean isValidaPage = false;

		try {
			// Checking if path exists
			Node node = JcrUtilService.getSession().getNode(path);

			String articleID = getProperty(node, "artcileID");

			String siteId = getProperty(node, "siteId");
			// Checking for article ID and siteID in each node
			if (articleID != null && siteId != null) {

				isValidaPage = true;
			}
		} catch (PathNotFoundException e) {
			LOGGER.debug(
					"PathNotFoundException occourred in isValidConfigPage method of LiveFyreScheduler",
					e);
		} catch (RepositoryException e) {
			LOGGER.debug(
					"RepositoryException occourred in isValidConfigPage method of LiveFyreScheduler",
					e);
		}
		return isValidaPage;
	}

	/**
	 * {@code getProperty} method returns the designated property due for a
	 * particular node
	 * 
	 * @param node
	 *            the node for which the designated property needs to be fetched
	 * @param property
	 *            the name of the property which needs to be fetched
	 * @return property value
	 * 
	 */
	public static final String getProperty(Node node, String property) {

		// Line breaks are stripped from the value, e.g. "a\r\nb" becomes "ab"; a lone "\r" is
		// kept. Returns null when the property is absent or on any repository error, including the
		// ValueFormatException that getString throws for a multi-valued property.
		try {
			if (node.hasProperty(property)) {
				if (null != node.getProperty(property)) {
					return node.getProperty(property).getString()
							.replaceAll("(\r\n|\n)", "");
				} else {
					return null;
				}
			} else {
				return null;
			}

		} catch (javax.jcr.PathNotFoundException e) {
			LOGGER.error(
					"PathNotFoundException occourred while getting the node property, {}",
					e);
			return null;
		} catch (javax.jcr.ValueFormatException e) {
			LOGGER.error(
					"ValueFormatException occourred while getting the node property, {}",
					e);
			return null;
		} catch (javax.jcr.RepositoryException e) {
			LOGGER.error(
					"RepositoryException occourred while getting the node property, {}",
					e);
			return null;
		}
	}

	/**
	 * This method is used to clear the Akamai cache.
	 * 
	 * @param rawPath
	 *            path of the page.
	 * 
	 */
	private void clearAkamaiCache(String rawPath) {

		// A case study path sends the URL of every child page's JSON; any other path, or a case
		// study path without child pages, sends a single purge URL built from rawPath.
		AkamaiPurgeRequest loAkamaiPurgeRequest = new AkamaiPurgeRequest();
		List<String> validatedPaths = new ArrayList<String>();

		PageManager pageManager = JcrUtilService.getResourceResolver().adaptTo(
				PageManager.class);

		Page page = pageManager.getContainingPage(rawPath);

		if (rawPath.contains("case-study")) {

			Page rootPage = pageManager.getContainingPage(rawPath);
			if (rootPage != null) {
				// For a case study path, the ".json.html" of every child page is invalidated
				// through CommonUtil.
				Iterator<Page> children = rootPage.listChildren();
				while (children.hasNext()) {
					Page child = children.next();
					LOGGER.info("caasestudy detail:"
							+ page.getAbsoluteParent(3).getPath() + "/"
							+ child.getName() + ".json.html");
					rawPath = child.getPath() + ".json.html";
					CommonUtil.invalidateBaseParentJSON(rawPath);
					validatedPaths.add(AkamaiCacheManager.getPurgeURLPrefix()
							+ AkamaiCacheManager.getDomainURL() + rawPath);
				}
			}
		} else {

			// Other paths invalidate the JSON of their ancestor page at absolute level 3.
			rawPath = page.getAbsoluteParent(3).getPath() + ".json.html";
			CommonUtil.invalidateBaseParentJSON(rawPath);

		}
		if (validatedPaths.isEmpty()) {
			validatedPaths.add(AkamaiCacheManager.getPurgeURLPrefix()
					+ AkamaiCacheManager.getDomainURL() + rawPath);
		}

		loAkamaiPurgeRequest.setAction(AkamaiPurgeRequest.Action.INVALIDATE);

		loAkamaiPurgeRequest.setObjects(validatedPaths);

		loAkamaiPurgeRequest.setDomain(AkamaiPurgeRequest.Domain.parse(AkamaiCacheManager
				.getDefaultAkamaiDomain()));

		akamaiService.purgeCache(AkamaiCacheManager.getAkamaiUserName(),
				AkamaiCacheManager.getAkamaiPassword(), loAkamaiPurgeRequest);
	}

	protected void bindReplicator(Replicator replicator) {
		this.replicator = replicator;
	}

	protected void unbindReplicator(Replicator replicator) {
		// The field is cleared only when the service being unbound is the one held, so a late
		// unbind of an old instance does not drop a newer one bound in its place.
		if (this.replicator == replicator) {
			this.replicator = null;
		}
	}

	protected void bindAkamaiService(AkamaiService akamaiService) {
		this.akamaiService = akamaiService;
	}

	protected void unbindAkamaiService(AkamaiService service) {
		if (this.akamaiService == service) {
			this.akamaiService = null;
		}
	}

}
