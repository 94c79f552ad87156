/*
 * Holds an article id and a site id taken from a content node, and uses them with configured keys
 * to fetch Twitter feeds through TwitterFeedHelper. populateSocialMediaParameters must run first
 * on the same instance; until it succeeds, both fields stay null and getLiveFyreTwitterFeeds
 * passes them on as they are. getProperties returns null, so this helper supplies no component
 * properties.
 */
package com.calranix.helper.feeds;

import com.calranix.helper.page.PropertyHelper;
import com.calranix.listeners.JcrUtilService;
import com.calranix.model.config.LiveFyreConfig;

import java.util.List;

import javax.jcr.Node;
import javax.jcr.PathNotFoundException;
import javax.jcr.RepositoryException;

import org.apache.sling.api.SlingHttpServletRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LiveFyre Twitter feeds helper.
 * 
 */
public class LiveFyreFeedHelper extends PropertyHelper {

  /** Constants. */
  private static final Logger LOGGER = LoggerFactory.getLogger(LiveFyreFeedHelper.class);
  /** artcileID. */
  private String articleID;
  /** siteId. */
  private String siteId;

  /**
   * populateSocialMediaParameters method sets the values for articleID and siteId.
   * 
   * @param path the content page path
   */
  public void populateSocialMediaParameters(String path) {
    try {
      // The node is read through the session from JcrUtilService, not through a request's
      // resolver.
      Node node = JcrUtilService.getSession().getNode(path);
      setPageParameter(node);

    } catch (PathNotFoundException e) {

      // PathNotFoundException must be caught before RepositoryException, its superclass, or the
      // second catch would not compile. On either failure the fields keep their earlier values.
      LOGGER.debug("PathNotFoundException occourred in populateSocialMediaParameters", e);
    } catch (RepositoryException e1) {
      LOGGER.debug("RepositoryException occourred in populateSocialMediaParameters", e1);
    }

  }

  /**
   * getLiveFyreTwitterFeeds method returns the List of Twitter feeds.
   * 
   * @return List
   */
  public List<LiveFyreFeedVo> getLiveFyreTwitterFeeds() {

    TwitterFeedHelper twitterFeedHelper = new TwitterFeedHelper();

    // Seven settings are read from LiveFyreConfig by key on each call; in the argument list siteId
    // comes first and articleID fourth.
    String networkName = LiveFyreConfig.getStringPropertyValue("NETWORK_NAME");
    String network = LiveFyreConfig.getStringPropertyValue("NETWORK");
    String twitterConsumerKey = LiveFyreConfig.getStringPropertyValue("TWITTER_CONSUMER_KEY");
    String twitterConsumerSecret =
        LiveFyreConfig.getStringPropertyValue("TWITTER_CONSUMER_SECRET");
    String twitterResourceURL = LiveFyreConfig.getStringPropertyValue("TWITTER_RESOURCE_URL");
    String twitterAccessToken = LiveFyreConfig.getStringPropertyValue("TWITTER_ACCESS_TOKEN");
    String twitterAccessSecret = LiveFyreConfig.getStringPropertyValue("TWITTER_ACCESS_SECRET");
    return twitterFeedHelper.getTwitterCollectionInfoPlus(siteId, networkName, network, articleID,
        twitterConsumerKey, twitterConsumerSecret, twitterResourceURL, twitterAccessToken,
        twitterAccessSecret);
  }

  /**
   * sets the page parameters.
   * 
   * @param node
   */
  private void setPageParameter(Node node) {
    // articleID comes from the node property "artcileID" and siteId from "siteId", both through
    // getNodeProperty.
    articleID = getNodeProperty(node, "artcileID");
    siteId = getNodeProperty(node, "siteId");

  }

  @Override
  public Object getProperties(SlingHttpServletRequest request, Node node) {
    return null;
  }

  public void activate() throws Exception {}
}
