/*
 * Builds a JSON feed list from the repository. getFeedJSON lists the child folders of a fixed
 * root, skipping any whose path contains "case-study". getMergedFeeds then maps each folder's feed
 * nodes by their id property, and generateFeedJson reads each chosen node's properties into
 * LiveFyreFeedVo objects wrapped in Items. Feeds under a path containing "home" override others
 * with the same id and are flagged as featured. Every lookup in these methods reassigns the
 * resource field, and each generateFeedJson call replaces feeds, so both hold only the latest
 * values.
 */
package com.calranix.helper.feeds;

import com.calranix.utilities.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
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
 * This is helper class for feed parsing.
 * 
 */
public class FeedJsonHelper {

  private static final Logger LOGGER = LoggerFactory.getLogger(FeedJsonHelper.class);

  /** Service object of {@link ResourceResolver}. */
  @Reference
  private ResourceResolver resourceResolver;

  private Resource resource;

  private List<LiveFyreFeedVo> feeds;

  /** Retrieve the Feeds. */
  public String getFeedJSON(SlingHttpServletRequest request) {
    String rootFeedNode = "/etc/designs/the-community/livefyrefeed";
    List<String> feedPaths = new ArrayList<String>();

    feedPaths = getFeedNodePath(rootFeedNode, request, feedPaths);

    List<String> mergedFeedPaths = getMergedFeeds(request, feedPaths);
    return JSONUtils.convertToJson(generateFeedJson(request, mergedFeedPaths));
  }

  /** get the featured and non featured feeds and merge them into one list; home feeds win on equal ids. */
  private List<String> getMergedFeeds(SlingHttpServletRequest request, List<String> feedPaths) {
    Map<String, String> uniqueFeedMap = new HashMap<String, String>();
    Map<String, String> homefeed = new HashMap<String, String>();
    List<String> mergedFeedPath = new ArrayList<String>();
    Map<String, String> feedMap;
    for (int i = 0; i < feedPaths.size(); i++) {
      resource = request.getResourceResolver().getResource(feedPaths.get(i));
      feedMap = getfeedPath(resource);

      if (feedMap != null) {
        if (resource.getPath().contains("home")) {
          homefeed.putAll(feedMap);
        } else {
          uniqueFeedMap.putAll(feedMap);
        }
      }
    }
    // Home feeds are merged last so that they replace any non-home entry with the same id. For
    // example, id "a" found under a news folder and under a home folder keeps only the home node's
    // path.
    uniqueFeedMap.putAll(homefeed);

    if (!uniqueFeedMap.isEmpty()) {
      // The output order follows HashMap iteration, which is unspecified, so the merged paths do
      // not keep folder order.
      for (Map.Entry<String, String> entry : uniqueFeedMap.entrySet()) {
        mergedFeedPath.add(entry.getValue());

      }
    }
    return mergedFeedPath;
  }

  /** Maps the feed id of each child node of the resource to the node path. */
  private Map<String, String> getfeedPath(Resource resource) {
    Map<String, String> feedMap = new HashMap<String, String>();

    if (resource != null) {
      Node feedRootNode = resource.adaptTo(Node.class);
      if (feedRootNode != null) {
        try {
          // A child without an id property makes getProperty throw PathNotFoundException, a
          // RepositoryException, which ends the loop. Children read before it stay in the map, and
          // later ones are dropped.
          for (NodeIterator nodes = feedRootNode.getNodes(); nodes.hasNext();) {
            Node node = (Node) nodes.next();
            String key = node.getProperty("id").getString();
            String path = node.getPath();
            feedMap.put(key, path);
          }
        } catch (RepositoryException e) {
          LOGGER.debug("RepositoryException occourred in getfeedPath method of FeedJsonhelper", e);
        }
      }
    }
    return feedMap;
  }

  /** get all properties of feed from the Nodepath. */
  private Items generateFeedJson(SlingHttpServletRequest request, List<String> mergedFeedPaths) {
    Items items = new Items();
    feeds = new ArrayList<LiveFyreFeedVo>();
    for (int i = 0; i <= mergedFeedPaths.size() - 1; i++) {
      resource = request.getResourceResolver().getResource(mergedFeedPaths.get(i));
      if (resource != null) {
        Node feedNode = resource.adaptTo(Node.class);
        if (feedNode != null) {
          try {
            LiveFyreFeedVo feed = new LiveFyreFeedVo();
            // Every one of these properties must exist. A single missing property throws, and that
            // whole feed is left out and logged at debug level.
            feed.setMessage(feedNode.getProperty("message").getString());
            feed.setType(feedNode.getProperty("type").getString());
            feed.setDate(feedNode.getProperty("date").getString());
            // featured is the string "1" for nodes whose path contains "home" and "0" otherwise,
            // the same test that gives home feeds precedence in getMergedFeeds.
            if (feedNode.getPath().contains("home")) {
              feed.setFeatured("1");
            } else {
              feed.setFeatured("0");
            }
            feed.setRetweets(feedNode.getProperty("retweets").getString());
            feed.setLikes(feedNode.getProperty("likes").getString());
            feed.setReplies(feedNode.getProperty("replies").getString());
            feed.setLink(feedNode.getProperty("link").getString());
            feeds.add(feed);
          } catch (RepositoryException e) {
            LOGGER.debug("RepositoryException occourred in getfeedPath method of FeedJsonhelper", e);
          }
        }
      }
    }
    items.setItems(feeds);
    return items;
  }

  /** get the Feed node path from livefyrefeed folder. */
  private List<String> getFeedNodePath(String rootFeedNode, SlingHttpServletRequest request,
      List<String> feedPaths) {
    resource = request.getResourceResolver().getResource(rootFeedNode);
    if (resource != null) {
      Node feedRootNode = resource.adaptTo(Node.class);
      if (feedRootNode != null) {
        try {
          for (NodeIterator nodes = feedRootNode.getNodes(); nodes.hasNext();) {
            Node node = (Node) nodes.next();
            String path = node.getPath();
            // This is a substring test, so any folder whose path contains "case-study" anywhere is
            // excluded.
            if (!path.contains("case-study")) {
              feedPaths.add(path);
            }
          }
        } catch (RepositoryException e) {
          LOGGER.debug("RepositoryException occourred", e);
        }
      }
    }
    return feedPaths;
  }

}
