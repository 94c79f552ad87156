/*
 * Builds the data for a case study detail page component from the JCR repository and turns it into
 * JSON. getConfigJSON calls getProperties, which finds the component node at
 * parsys/casestudydetail under the given node. It fills one shared CaseStudyDetailVO section by
 * section: video, statement, two text blocks, results stats, image gallery, image-and-text and
 * social feeds, and then meta data from MetaHelper. Some section helpers write straight into that
 * shared VO, while others return sub-objects that getProperties attaches. Social feeds come from a
 * design-area node whose child name matches the page name, and activate separately reads the
 * gallery and stats children of getResource() into the list fields.
 */
package com.calranix.helper.casestudydetail;

import com.calranix.helper.feeds.LiveFyreFeedVo;
import com.calranix.helper.meta.MetaHelper;
import com.calranix.helper.page.PropertyHelper;
import com.calranix.listeners.JcrUtilService;
import com.calranix.model.casestudydetail.CaseStudyDetailVO;
import com.calranix.model.casestudydetail.GalleryImagesVO;
import com.calranix.model.casestudydetail.ImageGalleryTextVO;
import com.calranix.model.casestudydetail.ImageGalleryVO;
import com.calranix.model.casestudydetail.ImageTextVO;
import com.calranix.model.casestudydetail.ResultStatsVO;
import com.calranix.model.casestudydetail.ResultsVO;
import com.calranix.model.casestudydetail.SocialVO;
import com.calranix.model.casestudydetail.StatementVO;
import com.calranix.model.casestudydetail.TextOneVO;
import com.calranix.model.casestudydetail.TextTwoVO;
import com.calranix.model.casestudydetail.VideoVO;
import com.calranix.utilities.CommonUtil;
import com.calranix.utilities.JSONUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.PathNotFoundException;
import javax.jcr.RepositoryException;

import org.apache.felix.scr.annotations.Reference;
import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.api.resource.Resource;
import org.apache.sling.api.resource.ResourceResolver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This Helper Class is used for Case Study Detail Component
 */
public class CaseStudyDetailHelper extends PropertyHelper {

    @Reference
    private ResourceResolver resourceResolver;

    /**
     * Assigned in getProperties to the component resource, then reassigned in generateFeedJson to
     * whatever the feed lookup returned, so after a full call it holds the feed resource.
     */
    private Resource resource;

    private static final Logger LOGGER = LoggerFactory.getLogger(CaseStudyDetailHelper.class);

    /**
     * Replaced with a fresh list on each generateFeedJson call before that call fills it.
     */
    private List<LiveFyreFeedVo> feeds;

    /**
     * There is one instance per helper, and each getProperties call writes into this same object
     * and returns it. A second call on the same helper overwrites the sections it reaches and
     * keeps any it does not reach.
     */
    private final CaseStudyDetailVO casestudydetailvo = new CaseStudyDetailVO();

    /**
     * Filled by activate from the imagegallery children or set through setImageGalleryList;
     * getProperties builds its gallery separately.
     */
    private List<ImageGalleryVO> imageGalleryList;

    private List<ResultStatsVO> resultsList;

    /**
     * Returns the component properties for the request and current node as JSON.
     */
    public String getConfigJSON(SlingHttpServletRequest request, Node currentNode) {
        
    	LOGGER.info("the CaseStudyDetailHelper getConfigJSON method has been called");
    	
        // Serializes the VO only after getProperties has filled it, meta data included.
        return JSONUtils.convertToJson(this.getProperties(request, currentNode));
    }

    @Override
    public CaseStudyDetailVO getProperties(SlingHttpServletRequest request, Node node) {
        
    	try {
            
        	// The component is expected as a child of the node's parsys. If no resource exists
        	// there, every content section is skipped and only meta data is set below.
        	String nodepath = node.getPath() + "/parsys/casestudydetail";
            resource = request.getResourceResolver().getResource(nodepath);

            if (null != resource) {
                // Every section helper below reads from this adapted node.
                Node nodetemp = resource.adaptTo(Node.class);
                casestudydetailvo.setTitle(getNodeProperty(nodetemp, "title"));

                casestudydetailvo.setTagline(getNodeProperty(nodetemp, "tagline"));
                casestudydetailvo.setHeroImage(getNodeProperty(nodetemp, "heroImage"));
                casestudydetailvo.setHeroVideo(getNodeProperty(nodetemp, "heroVideo"));

                // set properties for video section
                String videourl = getNodeProperty(nodetemp, "src");
                String poster = getNodeProperty(nodetemp, "poster");
                String enabledVideo = getNodeProperty(nodetemp, "enabledVideo");
                String themelightVideo = getNodeProperty(nodetemp, "themelightVideo");
                getVideo(videourl, poster, enabledVideo, themelightVideo);

                // set properties for statement section
                String statementText = getNodeProperty(nodetemp, "statement");
                String enabledStatement = getNodeProperty(nodetemp, "enabledStatement");
                String themelightStatement = getNodeProperty(nodetemp, "themelightStatement");
                getStatement(statementText, enabledStatement, themelightStatement);

                // set Properties for TextOne Section
                casestudydetailvo.setTitle(getNodeProperty(nodetemp, "title"));
                String textonetitle = getNodeProperty(nodetemp, "textonetitle");
                String textonepara = getNodeProperty(nodetemp, "textonepara");
                String enabledTextOne = getNodeProperty(nodetemp, "enabledTextOne");
                String themeLightTextOne = getNodeProperty(nodetemp, "themelightTextOne");
                // nodetemp is passed so that the helper can read the paragraph text again straight
                // from the node, not from the string fetched here.
                getTextOneSection(textonetitle, textonepara, enabledTextOne, themeLightTextOne, nodetemp);

                // set Properties for TextTwo Section
                String texttwotitle = getNodeProperty(nodetemp, "texttwotitle");
                String texttwopara = getNodeProperty(nodetemp, "texttwopara");
                String enabledTextTwo = getNodeProperty(nodetemp, "enabledTextTwo");
                String themeLightTextTwo = getNodeProperty(nodetemp, "themelightTextTwo");
                getTextTwoSection(texttwotitle, texttwopara, enabledTextTwo, themeLightTextTwo, nodetemp);

                // set Properties for Results Section
                casestudydetailvo.setResults(getResultsItemProprerties(nodetemp));

                // set Properties for Image Gallery Data
                casestudydetailvo.setGallery(getImageGallery(nodetemp));

                // set Properties for ImageText Section
                casestudydetailvo.setImageAndText(getImageTextItemProprerties(nodetemp));

                // set social feeds
                casestudydetailvo.setSocial(generateFeedJson(request, node));
            }

        } catch (RepositoryException e) {
            // A repository failure part way through keeps the sections already set in the VO and
            // skips the rest, and execution still reaches the meta step.
            LOGGER.debug("RepositoryException occourred while get properties", e);
        }
        // Used Meta Helper for get meta properties.
        MetaHelper meta = new MetaHelper();
        // Runs whether or not the component resource was found or an exception was caught, so meta
        // data is set in each of those cases.
        casestudydetailvo.setMeta(meta.getProperties(request, node));
        return this.casestudydetailvo;
    }

    /**
     * get text one data from nodes. Here check value, is ot null then add text null.
     */
    private void getTextOneSection(String textonetitle, String textonepara, String enabled, String themeLight,
            Node nodetemp) throws RepositoryException {
        // Title rule: a non-empty value is copied and a null value sets null. An empty string
        // matches neither branch, so the title stays at the VO default.
        TextOneVO textone = new TextOneVO();

        if (null != textonetitle && textonetitle.length() > 0) {
            textone.setTitle(textonetitle);
        } else if (null == textonetitle) {
            textone.setTitle(null);
        }

        if (null != textonepara && textonepara.length() > 0) {
            // The paragraph text is read again from the textonepara property and passed to
            // CommonUtil.getTextAreaData, which builds the paragraph list.
            String paragraphText = nodetemp.getProperty("textonepara").getValue().getString();
            textone.setParagraphs(CommonUtil.getTextAreaData(paragraphText));
        } else if (null == textonepara) {
            // A null paragraph gives an empty list. An empty string leaves the paragraphs unset.
            textone.setParagraphs(getTextOneParagraph(null));
        }

        // Both flags go through the same CommonUtil conversion from their raw string property
        // values.
        textone.setEnabled(CommonUtil.getEnabledAndThemeData(enabled));
        textone.setThemeLight(CommonUtil.getEnabledAndThemeData(themeLight));
        casestudydetailvo.setTextOne(textone);
    }

    /**
     * get text two data from nodes. Here check value, is ot null then add text null.
     */
    private void getTextTwoSection(String texttwotitle, String texttwopara, String enabled, String themeLight,
            Node nodetemp) throws PathNotFoundException, RepositoryException {
        // Follows the same rules as the first text block, but reads the texttwopara property.
        TextTwoVO texttwo = new TextTwoVO();

        if (null != texttwotitle && texttwotitle.length() > 0) {
            texttwo.setTitle(texttwotitle);
        } else if (null == texttwotitle) {
            texttwo.setTitle(null);
        }

        if (null != texttwopara && texttwopara.length() > 0) {
            String paragraphText = nodetemp.getProperty("texttwopara").getValue().getString();
            texttwo.setParagraphs(CommonUtil.getTextAreaData(paragraphText));
        } else if (null == texttwopara) {
            // Reuses the first block's paragraph helper, which returns an empty list when given
            // null.
            texttwo.setParagraphs(getTextOneParagraph(null));
        }

        texttwo.setEnabled(CommonUtil.getEnabledAndThemeData(enabled));
        texttwo.setThemeLight(CommonUtil.getEnabledAndThemeData(themeLight));
        casestudydetailvo.setTextTwo(texttwo);
    }

    /**
     * get the video data from nodes. Here check value, is ot null then add text null.
     */
    private void getVideo(String videourl, String poster, String enabled, String themeLight) {
        // Applies the same rule as the text sections to both src and poster: a non-empty value is
        // copied, null is set explicitly, and an empty string keeps the VO default.
        VideoVO videotemp = new VideoVO();

        if (null != videourl && videourl.length() > 0) {
            videotemp.setSrc(videourl);
        } else if (null == videourl) {
            videotemp.setSrc(null);
        }

        if (null != poster && poster.length() > 0) {
            videotemp.setPoster(poster);
        } else if (null == poster) {
            videotemp.setPoster(null);
        }

        videotemp.setEnabled(CommonUtil.getEnabledAndThemeData(enabled));
        videotemp.setThemeLight(CommonUtil.getEnabledAndThemeData(themeLight));
        casestudydetailvo.setVideo(videotemp);
    }

    /**
     * used for result list of stats from nodes.
     */
    private List<ResultStatsVO> getResultsStatsProprerties(Node node) {
        // One VO is created before the loop and a new one after each add, so every list entry is a
        // distinct object filled by exactly one child.
        ResultStatsVO resultStatsVO = new ResultStatsVO();
        List<ResultStatsVO> resultStatsVOs = new ArrayList<ResultStatsVO>();
        try {
            // JCR getNode throws PathNotFoundException, a RepositoryException, when statsmulti is
            // absent, and the method then returns an empty list. A failure in the middle of the
            // loop returns the entries built so far.
            Node list = node.getNode("statsmulti");
            NodeIterator itemLt = list.getNodes();
            while (itemLt.hasNext()) {
                Node item = itemLt.nextNode();
                // Entries follow the child iteration order. For example, children with titles
                // '10%' and '3x' give a two-entry list in that order.
                resultStatsVO.setTitle(getNodeProperty(item, "title"));
                resultStatsVO.setDescription(getNodeProperty(item, "description"));
                resultStatsVOs.add(resultStatsVO);
                resultStatsVO = new ResultStatsVO();
            }
        } catch (RepositoryException e) {
            LOGGER.debug("RepositoryException :", e);

        }

        return resultStatsVOs;
    }

    /**
     * used for get results item properties from nodes and set properties.
     */
    private ResultsVO getResultsItemProprerties(Node node) {
        // The section title comes from statstitle on the component node, while each stat comes
        // from a child of statsmulti.
        ResultsVO resultsvo = new ResultsVO();
        // set properties for stats
        String resultstitle = getNodeProperty(node, "statstitle");
        String enabledResults = getNodeProperty(node, "enabledResults");
        String themelightResults = getNodeProperty(node, "themelightResults");
        resultsvo.setEnabled(CommonUtil.getEnabledAndThemeData(enabledResults));
        resultsvo.setThemeLight(CommonUtil.getEnabledAndThemeData(themelightResults));
        resultsvo.setTitle(resultstitle);
        resultsvo.setStats(getResultsStatsProprerties(node));
        return resultsvo;
    }

    /**
     * used for get statement data from nodes and set the properties for StatementVO(statement).
     */
    private void getStatement(String statementText, String enabled, String themeLight) {
        // An empty statement string keeps the VO default text, as in the other sections.
        StatementVO stmt = new StatementVO();

        if (null != statementText && statementText.length() > 0) {
            stmt.setText(statementText);
        } else if (null == statementText) {
            stmt.setText(null);
        }

        stmt.setEnabled(CommonUtil.getEnabledAndThemeData(enabled));
        stmt.setThemeLight(CommonUtil.getEnabledAndThemeData(themeLight));
        casestudydetailvo.setStatement(stmt);
    }

    /**
     * used for ImageText data from nodes.
     */
    private ImageTextVO getImageTextItemProprerties(Node node) throws PathNotFoundException, RepositoryException {
        // Title, flags and image all come from flat properties on the component node, and only the
        // paragraphs depend on imgdesc being present.
        ImageTextVO imgt = new ImageTextVO();

        // set properties for Image And Text
        String imagetexttitle = getNodeProperty(node, "imgtitle");
        String enabledImageText = getNodeProperty(node, "enabledImageText");
        String themelightImageText = getNodeProperty(node, "themelightImageText");
        imgt.setEnabled(CommonUtil.getEnabledAndThemeData(enabledImageText));
        imgt.setThemeLight(CommonUtil.getEnabledAndThemeData(themelightImageText));
        imgt.setTitle(imagetexttitle);
        imgt.setImage(getImageTextDataProprerties(node));
        // The raw value keeps its line breaks. Without "imgdesc" the paragraphs stay unset.
        if (node.hasProperty("imgdesc")) {
            String paragraphText = node.getProperty("imgdesc").getValue().getString();
            imgt.setParagraphs(CommonUtil.getTextAreaData(paragraphText));
        }
        return imgt;
    }

    /**
     * get imageTextData from nodes.
     */
    private ImageGalleryTextVO getImageTextDataProprerties(Node node) {
        // Reads imgalttext and imgurl from the component node itself, not from a child, so this
        // section carries a single image.
        ImageGalleryTextVO imgt = new ImageGalleryTextVO();
        String imagealt = getNodeProperty(node, "imgalttext");
        String imagesrc = getNodeProperty(node, "imgurl");
        imgt.setSrc(imagesrc);
        imgt.setAlt(imagealt);
        return imgt;
    }

    /**
     * get imageGallery data from nodes.
     */
    private GalleryImagesVO getImageGallery(Node node) {
        // The flags come from the component node, and the image list comes from its imagegallery
        // children.
        GalleryImagesVO galleryimages = new GalleryImagesVO();
        // set propertied for Image Gallery
        String enabledImageGallery = getNodeProperty(node, "enabledImageGallery");
        String themelightImageGallery = getNodeProperty(node, "themelightImageGallery");
        galleryimages.setEnabled(CommonUtil.getEnabledAndThemeData(enabledImageGallery));
        galleryimages.setThemeLight(CommonUtil.getEnabledAndThemeData(themelightImageGallery));
        galleryimages.setImages(getImageGalleryProprerties(node));
        return galleryimages;
    }

    /**
     * used for image gallery from nodes.
     */
    private List<ImageGalleryVO> getImageGalleryProprerties(Node node) {
        // Uses the same pattern as the stats reader: a fresh VO after each add, and an empty or
        // partial list when imagegallery is missing or a read fails.
        ImageGalleryVO imageGalleryVO = new ImageGalleryVO();
        List<ImageGalleryVO> imageGalleryVOs = new ArrayList<ImageGalleryVO>();
        try {
            Node list = node.getNode("imagegallery");
            NodeIterator itemItr = list.getNodes();
            while (itemItr.hasNext()) {
                Node item = itemItr.nextNode();
                imageGalleryVO.setAlt(getNodeProperty(item, "alt"));
                imageGalleryVO.setSrc(getNodeProperty(item, "src"));
                imageGalleryVOs.add(imageGalleryVO);
                imageGalleryVO = new ImageGalleryVO();
            }

        } catch (RepositoryException e) {
            LOGGER.debug("RepositoryException :", e);
        }
        return imageGalleryVOs;
    }

    /**
     * Returns a list holding the given paragraph, or an empty list if it is null or empty.
     */
    private List getTextOneParagraph(String textonepara) {
        // Both callers pass null, so in this class the result is always an empty list.
        List paragraphs = new ArrayList();
        if (null != textonepara && textonepara.length() > 0) {
            paragraphs.add(textonepara);
        }
        return paragraphs;
    }

    /**
     * method for get Feeds for Social Section.
     */
    private SocialVO generateFeedJson(SlingHttpServletRequest request, Node contentNode) {
        SocialVO socialVO = new SocialVO();
        feeds = new ArrayList<LiveFyreFeedVo>();
        // If the node path cannot be read, path stays null and getCaseStudyRootfeedPath returns
        // null.
        String path = null;

        try {
            path = contentNode.getPath();

        } catch (RepositoryException e1) {
            LOGGER.debug("RepositoryException occourred", e1);
        }
        String rootFeedNode = getCaseStudyRootfeedPath(path);

        // Overwrites the shared resource field with the feed root resource.
        resource = request.getResourceResolver().getResource(rootFeedNode);
        if (resource != null) {
            Node feedNode = resource.adaptTo(Node.class);
            if (feedNode != null) {
                NodeIterator nodes;
                try {
                    nodes = feedNode.getNodes();
                    while (nodes.hasNext()) {
                        // Each feed child must carry all seven properties, because getProperty
                        // throws on a missing one. The exception ends the loop, so later children
                        // are dropped while the earlier feeds stay in the list.
                        Node node = (Node) nodes.next();
                        LiveFyreFeedVo feed = new LiveFyreFeedVo();
                        feed.setMessage(node.getProperty("message").getString());
                        feed.setType(node.getProperty("type").getString());
                        feed.setDate(node.getProperty("date").getString());
                        feed.setRetweets(node.getProperty("retweets").getString());
                        feed.setLikes(node.getProperty("likes").getString());
                        feed.setReplies(node.getProperty("replies").getString());
                        feed.setLink(node.getProperty("link").getString());
                        feeds.add(feed);
                    }
                } catch (RepositoryException e) {
                    LOGGER.debug("RepositoryException occourred while generating json for Social Section", e);
                }
            }
        }
        // The enabled and theme flags come from CommonUtil helpers given the content node itself,
        // not from named properties as in the other sections.
        socialVO.setEnabled(CommonUtil.getEnabledData(contentNode));
        socialVO.setThemeLight(CommonUtil.getThemeLightData(contentNode));
        socialVO.setItems(feeds);

        return socialVO;

    }

    /**
     * get the current page name for fetching root node for case study feed.
     */
    private String getCaseStudyRootfeedPath(String currentPagePath) {
        // Feeds for all case studies sit under this fixed design path, with one child per page
        // matched by name.
        String caseStudyTopFeedNode = "/etc/designs/the-community/livefyrefeed/case-study";
        String pageName = null;
        String caseStudyfeedNode = null;
        
        String path = currentPagePath;

        // For example, '/content/site/alpha/jcr:content' becomes '/content/site/alpha', and the
        // text after the last slash gives the pageName 'alpha'.
        if (path != null) {
            if (path.contains("/jcr:content")) {
                path = path.replace("/jcr:content", "");
            }

            int index = path.lastIndexOf("/");
            pageName = path.substring(index + 1, path.length());
        }

        try {
            // The node comes from the JcrUtilService session, not from the request's resolver. A
            // missing top node throws PathNotFoundException and leaves the result null.
            Node topFeed = JcrUtilService.getSession().getNode(caseStudyTopFeedNode);
            if (topFeed != null && pageName != null) {
                NodeIterator nodes = topFeed.getNodes();
                while (nodes.hasNext()) {
                    Node node = (Node) nodes.next();
                    // Matching ignores case and the loop does not stop on a match, so when several
                    // children match, the last one in iteration order wins.
                    if (node.getName().equalsIgnoreCase(pageName)) {
                        caseStudyfeedNode = node.getPath();
                    }
                }
            }
        } catch (PathNotFoundException e) {
            LOGGER.debug("PathNotFoundException occourred while retriveing root path for feed ", e);
        } catch (RepositoryException e1) {
            LOGGER.debug("RepositoryException occourred while retriveing root path for feed", e1);
        }

        // Null when the path was null, no child matched, or the lookup failed.
        return caseStudyfeedNode;

    }

    public void activate() throws Exception {

        // Expects getResource() to adapt to a node that has both imagegallery and statsmulti
        // children. getNode throws if either is missing, and nothing here catches it, so the
        // exception leaves activate.
        Node currentNode = getResource().adaptTo(Node.class);
        Node imageGalleryNode = currentNode.getNode("imagegallery");
        Node statsMultiNode = currentNode.getNode("statsmulti");

        NodeIterator imageGalleryIterator = imageGalleryNode.getNodes();
        NodeIterator statsMultiIterator = statsMultiNode.getNodes();
        // Uses the same fresh-object-per-item pattern as getImageGalleryProprerties, but stores
        // the result in a field instead of the VO.
        ImageGalleryVO imageGalleryVO = new ImageGalleryVO();
        List<ImageGalleryVO> imageGalleryVOs = new ArrayList<ImageGalleryVO>();

        while (imageGalleryIterator.hasNext()) {
            Node imageGalleryItem = imageGalleryIterator.nextNode();
            imageGalleryVO.setAlt(getNodeProperty(imageGalleryItem, "alt"));
            imageGalleryVO.setSrc(getNodeProperty(imageGalleryItem, "src"));
            imageGalleryVOs.add(imageGalleryVO);
            imageGalleryVO = new ImageGalleryVO();
        }

        // Stored as a modifiable ArrayList, unlike the read-only views the setters store.
        imageGalleryList = imageGalleryVOs;

        ResultStatsVO resultStatsVO = new ResultStatsVO();
        List<ResultStatsVO> resultStatsVOs = new ArrayList<ResultStatsVO>();

        while (statsMultiIterator.hasNext()) {
            Node statsMultiItem = statsMultiIterator.nextNode();
            resultStatsVO.setDescription(getNodeProperty(statsMultiItem, "description"));
            resultStatsVO.setTitle(getNodeProperty(statsMultiItem, "title"));
            resultStatsVOs.add(resultStatsVO);
            resultStatsVO = new ResultStatsVO();
        }

        // Descriptions and titles are read per child in iteration order, one distinct VO each.
        resultsList = resultStatsVOs;

    }

    public List<ResultStatsVO> getResultsList() {
        return this.resultsList;
    }

    public void setResultsList(List<ResultStatsVO> resultsList) {
        // Stores a read-only view of the caller's list: users of the getter cannot change it, but
        // later changes the caller makes to its own list still show through.
        this.resultsList = Collections.unmodifiableList(resultsList);
    }

    public List<ImageGalleryVO> getImageGalleryList() {
        return this.imageGalleryList;
    }

    public void setImageGalleryList(List<ImageGalleryVO> imageGalleryList) {
        // Same read-only view as setResultsList, wrapping the caller's gallery list.
        this.imageGalleryList = Collections.unmodifiableList(imageGalleryList);
    }

}
