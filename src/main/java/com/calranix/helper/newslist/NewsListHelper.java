/*
 * Collects the teaser items of a news list component into VOs, each with image, title, more text
 * and link, and serializes them with the page meta as JSON. getConfigJSON wraps getProperties,
 * which finds the list under the page's parsys, filters its items and adds meta from MetaHelper.
 * activate instead reads the list directly under the current resource and keeps the items for
 * getNewsList. Both paths apply the same item filter, but they store results in different places.
 */
package com.calranix.helper.newslist;

import com.calranix.helper.meta.MetaHelper;
import com.calranix.helper.page.PropertyHelper;
import com.calranix.model.newslist.NewsDetailsVo;
import com.calranix.model.newslist.NewsListVo;
import com.calranix.utilities.CommonUtil;
import com.calranix.utilities.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;

import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.api.resource.Resource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NewsListHelper extends PropertyHelper {

    /**
     * Logger to track logs
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(NewsListHelper.class);
    /**
     * Filled only by activate and read by getNewsList, so it stays null until activate has run.
     */
    private List<NewsDetailsVo> newsItems;
    /**
     * Kept as a single instance per helper, so repeated getProperties calls on one helper
     * overwrite and return the same object.
     */
    private final NewsListVo newsListVo = new NewsListVo();

    public String getConfigJSON(SlingHttpServletRequest request, Node currentNode) {
        return JSONUtils.convertToJson(getProperties(request, currentNode));
    }

    @Override
    public NewsListVo getProperties(SlingHttpServletRequest request, Node node) {

        NewsDetailsVo newsDetailsVo = new NewsDetailsVo();
        List<NewsDetailsVo> listOfNews = new ArrayList<>();
        Node nodetemp = null;
        Node item;

        String image;
        String title;
        String ctaValue;
        String nodepath;
        try {
            // The list component is looked up at a fixed path under the given node. If no resource
            // exists there, the enabled and theme flags are left unset and the items list stays
            // empty.
            nodepath = node.getPath() + "/parsys/newslist";
            Resource resource = request.getResourceResolver().getResource(nodepath);
            if (null!=resource) {
                nodetemp=resource.adaptTo(Node.class);
                newsListVo.setEnabled(CommonUtil.getEnabledData(nodetemp));
                newsListVo.setThemeLight(CommonUtil.getThemeLightData(nodetemp));

                // If there is no "newslist" child, getNode throws PathNotFoundException, a
                // RepositoryException. It is caught below, so the result keeps an empty item list.
                Node list = nodetemp.getNode("newslist");
        
                NodeIterator itemLt = list.getNodes();
                while (itemLt.hasNext()) {
                    item = itemLt.nextNode();
                    // An item is kept only if it has image, title or ctaText, so an item with only
                    // ctaLink is skipped. For example, children with {title}, {ctaLink} and
                    // {image, ctaLink} yield two entries.
                    if (item.hasProperty("image") || item.hasProperty("title") || item.hasProperty("ctaText")) {
                        if (item.hasProperty("image")) {
                            image = getNodeProperty(item, "image");
                            newsDetailsVo.setImage(image);
                        }
        
                        if (item.hasProperty("title")) {
                            title = getNodeProperty(item, "title");
                            newsDetailsVo.setTitle(title);
                        }
                        if (item.hasProperty("ctaText")) {
                            ctaValue = getNodeProperty(item, "ctaText");
                            newsDetailsVo.setMore(ctaValue);
                        }
                        if (item.hasProperty("ctaLink")) {
                            ctaValue = getNodeProperty(item, "ctaLink");
                            newsDetailsVo.setLink(ctaValue);
                        }
                        listOfNews.add(newsDetailsVo);
                        // A fresh VO after each add stops later items from overwriting entries
                        // already in the list.
                        newsDetailsVo = new NewsDetailsVo();
                    }
                }
            }
            
        
        } catch (RepositoryException e) {
            // A failure partway through keeps the items added so far, and the code falls through
            // so that meta and items are still set.
            LOGGER.error("Exception occured to find the value: " + e);
        }
       
        // Meta is read from the page node passed in, not from the list component node.
        newsListVo.setMeta(new MetaHelper().getProperties(request, node));
        newsListVo.setItems(listOfNews);
        return newsListVo;
    }

    public void activate() throws Exception {
        // Reads "newslist" directly under the current resource, not under parsys/newslist. Unlike
        // getProperties, repository errors here propagate to the caller.
        Node currentNode = getResource().adaptTo(Node.class);
        NewsDetailsVo newsDetailsVo = new NewsDetailsVo();
        List<NewsDetailsVo> listOfNews = new ArrayList<>();

        String image;
        String title;
        String ctaValue;

        Node list = currentNode.getNode("newslist");

        NodeIterator itemLt = list.getNodes();
        while (itemLt.hasNext()) {
            Node item = itemLt.nextNode();
            if (item.hasProperty("image") || item.hasProperty("title") || item.hasProperty("ctaText")) {
                if (item.hasProperty("image")) {
                    image = getNodeProperty(item, "image");
                    newsDetailsVo.setImage(image);
                }

                if (item.hasProperty("title")) {
                    title = getNodeProperty(item, "title");
                    newsDetailsVo.setTitle(title);
                }
                if (item.hasProperty("ctaText")) {
                    ctaValue = getNodeProperty(item, "ctaText");
                    newsDetailsVo.setMore(ctaValue);
                }
                if (item.hasProperty("ctaLink")) {
                    ctaValue = getNodeProperty(item, "ctaLink");
                    newsDetailsVo.setLink(ctaValue);
                }
                listOfNews.add(newsDetailsVo);
                newsDetailsVo = new NewsDetailsVo();
            }
        }
        // Replaces any list stored by an earlier activate call.
        this.newsItems = listOfNews;
    }

    /**
     * @return List of news articles
     */
    public List<NewsDetailsVo> getNewsList() {
        return this.newsItems;
    }

}
