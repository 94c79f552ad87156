/*
 * Builds one GlobalConfigVo per call to generateConfig, which runs the private builders in a fixed
 * order and puts their results either on the top-level object or on an I18nVo. Endpoints, slugs,
 * navigation and languages come from walking the child pages of the page that contains
 * parentPagePath. Texts, links and videos come from fixed design and content nodes chosen by the
 * request locale, where only en_us and en_gb resolve. Most config texts are read from the global
 * configuration component that getResource finds in the locale's config page parsys. The request
 * host decides whether generated paths are short relative slugs or full repository paths.
 */
package com.calranix.helper.config;

import com.day.cq.wcm.api.Page;
import com.day.cq.wcm.api.PageManager;
import com.calranix.constants.LacConstants;
import com.calranix.helper.page.PageListingHelper;
import com.calranix.model.casestudydetail.CaseStudyVo;
import com.calranix.model.client.ClientsVo;
import com.calranix.model.config.AboutVo;
import com.calranix.model.config.BrowserVo;
import com.calranix.model.config.ContactCareersVo;
import com.calranix.model.config.ContactConfigVo;
import com.calranix.model.config.ContactGetInTouchVo;
import com.calranix.model.config.ContactsVo;
import com.calranix.model.config.CultureVo;
import com.calranix.model.config.FeedVo;
import com.calranix.model.config.GlobalConfigVo;
import com.calranix.model.config.HomeCultureVo;
import com.calranix.model.config.HomeWorkVo;
import com.calranix.model.config.I18nVo;
import com.calranix.model.config.PrimaryNavVo;
import com.calranix.model.config.SectionVo;
import com.calranix.model.config.SharingVo;
import com.calranix.model.config.UnsupportedVo;
import com.calranix.model.config.VideosVo;
import com.calranix.model.config.WeeklyShareVo;
import com.calranix.model.config.WorkConfigVo;
import com.calranix.model.hero.HeroItemVo;
import com.calranix.model.hero.HeroVo;
import com.calranix.model.jobdetails.JobsVo;
import com.calranix.utilities.CommonUtil;
import com.calranix.utilities.JSONUtils;
import com.calranix.utilities.LangUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.PathNotFoundException;
import javax.jcr.RepositoryException;
import javax.jcr.ValueFormatException;

import org.apache.felix.scr.annotations.Reference;
import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.api.resource.Resource;
import org.apache.sling.api.resource.ResourceResolver;
import org.apache.sling.api.resource.ValueMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds the global configuration model that is sent out as JSON: endpoints, slugs, links, videos
 * and locale texts, taken from the page tree and from fixed repository paths. Nearly every getter
 * overwrites the locale and resource fields (the resource with null for a locale other than en_us
 * or en_gb), so an instance carries state from one call to the next.
 */
public class ConfigHelper {
    /**
     * Every repository and URL failure in this class is caught and logged at debug level only, so
     * missing or malformed content yields partly filled or empty models rather than an error.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigHelper.class);
    /**
     * Set from LangUtil.getLocale before most lookups. getWeeklyShare reads this field directly
     * instead of asking the request, so the field must already hold the current locale when that
     * method runs.
     */
    private String locale;
    /**
     * Resource type of the global configuration component. getResource compares it, ignoring
     * letter case, with the sling:resourceType of each child of the config page parsys.
     */
    private static final String SLINGRESOURCEGLOBALCONFIGCOMP = "the-community/components/content/globalConfiguration";
    @Reference
    private ResourceResolver resourceResolver;
    /**
     * Each getter assigns this before reading it. A nested call, such as getHomeWork inside
     * getHome, replaces it; that does no harm only because the caller has already adapted the
     * earlier value to a Node.
     */
    @Reference
    private Resource resource;

    /**
     * This method used to get all json primary nav data and convert into json for Global config
     * 
     * @param request
     * @param parentPagePath
     * @return
     */
    public String getConfigJSON(SlingHttpServletRequest request, final String parentPagePath) {
        // Serialises the whole model from generateConfig. Null parts, such as slugs when no page
        // contains parentPagePath, are passed to JSONUtils unchanged.
        return JSONUtils.convertToJson(generateConfig(request, parentPagePath));
    }

    /**
     * Every builder gets the same request and parentPagePath. The shared fields add one ordering
     * need: getWeeklyShare reads locale without setting it, and getCulture covers this by setting
     * locale first. Builders that find nothing mostly return empty maps or models, but
     * getSlugUrls, getBrowser, getAbout, getNews, getJobs and getCaseStudy can return null.
     */
    public GlobalConfigVo generateConfig(SlingHttpServletRequest request, final String parentPagePath) {
        GlobalConfigVo globalConfigVo = new GlobalConfigVo();
        globalConfigVo.setEndpoints(getJsonUrls(request, parentPagePath));
        // Links and videos come from design and config nodes and do not depend on parentPagePath.
        globalConfigVo.setLinks(getLinks(request));
        globalConfigVo.setSlugs(getSlugUrls(request, parentPagePath));
        globalConfigVo.setVideos(getVideos(request));
        // The I18nVo collects the locale-dependent texts. Several of its parts repeat the config
        // component lookup in getResource, once per builder.
        final I18nVo i18nVo = new I18nVo();
        i18nVo.setNavigation(getMegaNavigation(request, parentPagePath));
        i18nVo.setLangs(getLangs(request, parentPagePath));
        i18nVo.setHeader(getHeader(request));
        i18nVo.setFooter(getFooter(request, parentPagePath));
        // Months are fixed and ignore both the request and the path.
        i18nVo.setMonths(getMonths());
        i18nVo.setSharing(getSharing(request));
        i18nVo.setCulture(getCulture(request));
        i18nVo.setAbout(getAbout(request));
        i18nVo.setNews(getNews(request));
        i18nVo.setBrowser(getBrowser(request));
        i18nVo.setHome(getHome(request));
        i18nVo.setCasestudy(getCaseStudy(request));
        i18nVo.setWork(getWork(request));
        i18nVo.setContact(getContact(request));
        i18nVo.setPrivacy(getPrivacy(request));
        i18nVo.setTerms(getTerms(request));
        // Location and not-found texts come from page listings of specific component types rather
        // than from the config component.
        i18nVo.setLocations(getLocation(request, parentPagePath));
        i18nVo.setNotFound(getPageNotFound(request, parentPagePath));
        i18nVo.setJobs(getJobs(request));
        globalConfigVo.setI18n(i18nVo);
        return globalConfigVo;
    }

    /**
     * This method returns endpoints from page manager.
     * 
     * @param request
     * @param parentPagePath
     * @return
     */
    private Map<String, String> getJsonUrls(SlingHttpServletRequest request, final String parentPagePath) {
        // The LinkedHashMap keeps the order in which listChildren returns the child pages, so the
        // JSON lists the endpoints in that order.
        final Map<String, String> mapPrimaryNav = new LinkedHashMap<>();
        final PageManager pageManager = request.getResourceResolver().adaptTo(PageManager.class);
        // getContainingPage accepts the path of a page or of any resource below it. When no page
        // contains the path, the loop is skipped and an empty map is returned.
        final Page parentPage = pageManager.getContainingPage(parentPagePath);
        if (null != parentPage) {
            final Iterator<Page> it = parentPage.listChildren();
            while (it.hasNext()) {
                final Page childPage = it.next();
                // The config child holds the global configuration component rather than content,
                // so it gets no endpoint.
                if (!"config".equalsIgnoreCase(childPage.getName())) {
                    final String parentPageName = parentPage.getName();
                    String childPageName = childPage.getName();
                    // The value keeps the raw names. For example, parent en-us and child
                    // case-study give /en-us/case-study.
                    String jsonDataPath = "/" + parentPageName + "/" + childPageName;
                    // The key drops the characters - + . ^ : and the comma, so case-study becomes
                    // casestudy. Two children that differ only in those characters, such as
                    // about-us and aboutus, share a key, and the later one replaces the earlier.
                    childPageName = childPageName.replaceAll("[-+.^:,]", "");
                    mapPrimaryNav.put(childPageName, jsonDataPath);
                }
            }
        }
        return mapPrimaryNav;
    }

    /**
     * This method used to get slugs on page manager.
     * 
     * @param request
     * @param parentPagePath
     * @return
     */
    private List<Map<String, String>> getSlugUrls(final SlingHttpServletRequest request, final String parentPagePath) {
        final PageManager pageManager = request.getResourceResolver().adaptTo(PageManager.class);
        final Page parentPage = pageManager.getContainingPage(parentPagePath);
        // Stays null when no page contains parentPagePath, so generateConfig then stores null
        // slugs rather than an empty list.
        List<Map<String, String>> slugurlsList = null;
        final Map<String, String> landingMap = new LinkedHashMap<>();
        final Map<String, String> contactIdMap = new LinkedHashMap<>();
        // An empty host, which remains when the request URL cannot be parsed, fails the domain
        // test below and selects the full repository path form.
        String domain = "";
        // Stays empty when no child is named contact, and the trailing contactid entry then
        // carries an empty value.
        String contactid = "";
        if (null != parentPage) {
            slugurlsList = new ArrayList<>();
            try {
                // Only the host of the request URL is tested, so the scheme, port and path have no
                // effect on which branch is taken.
                domain = new URL(request.getRequestURL().toString()).getHost();
            } catch (MalformedURLException e) {
                LOGGER.debug("MalformedURLException :", e);
            }
            final Iterator<Page> it = parentPage.listChildren();
            while (it.hasNext()) {
                // A fresh map is made for each child, so every entry added to the list holds
                // exactly one slug keyed by the child page name.
                final Map<String, String> slugurlsMap = new LinkedHashMap<>();
                final Page childPage = it.next();
                if (!"config".equalsIgnoreCase(childPage.getName())) {
                    String caseStudyPath;
                    String jsonDataPath;
                    final String parentPageName = parentPage.getName();
                    final String childPageName = childPage.getName();
                    jsonDataPath = parentPageName + "/" + childPageName;
                    // Case studies are addressed under the work section, for example
                    // en-us/work/case-study.
                    caseStudyPath = parentPageName + "/work/" + childPageName;
                    // On the community host, slugs are short paths built from page names.
                    // Elsewhere they are repository paths without the leading slash.
                    if (domain.contains(LacConstants.COMMUNITY_DOMAIN)) {
                        // The home child maps to the bare parent name, for example en-us, so the
                        // locale root acts as home.
                        if ("home".equals(childPageName)) {
                            slugurlsMap.put(childPageName, parentPageName);
                        } else if ("case-study".equals(childPageName)) {
                            slugurlsMap.put(childPageName, caseStudyPath + "/:id");
                        } else if ("contact".equals(childPageName)) {
                            // Contact gets two forms: the plain slug here, and the :id variant
                            // kept for the trailing contactid entry.
                            contactid = jsonDataPath + "/:id";
                            slugurlsMap.put(childPageName, jsonDataPath);
                        } else if ("jobs".equals(childPageName)) {
                            slugurlsMap.put(childPageName, jsonDataPath + "/:id");
                        } else {
                            slugurlsMap.put(childPageName, jsonDataPath);
                        }
                    } else {
                        if ("case-study".equals(childPageName)) {
                            // For parent /content/the-community/en-us this gives
                            // content/the-community/en-us/case-study/:id. substring(1) only strips
                            // the leading slash.
                            slugurlsMap.put(childPageName, childPage.getPath().substring(1) + "/:id");
                        } else if ("jobs".equals(childPageName)) {
                            slugurlsMap.put(childPageName, childPage.getPath().substring(1) + "/:id");
                        } else if ("contact".equals(childPageName)) {
                            contactid = childPage.getPath().substring(1) + "/:id";
                            slugurlsMap.put(childPageName, childPage.getPath().substring(1) + ".html");
                        } else {
                            slugurlsMap.put(childPageName, childPage.getPath().substring(1) + ".html");
                        }
                    }
                    // The config child is skipped above, so its map is created but never added.
                    slugurlsList.add(slugurlsMap);
                }
            }
            // The landing entry always uses the full-path .html form, whatever the host. For
            // example, parent /content/the-community/en-us gives content/the-community/en-us.html.
            landingMap.put("landing", parentPage.getPath().substring(1) + ".html");
            // contactid is the :id form of the contact slug, for example en-us/contact/:id on the
            // community host.
            contactIdMap.put("contactid", contactid);
        }

        // When the parent is a page, the landing map and then the contactid map are appended after
        // the per-child maps; otherwise there is no list and null is returned.
        if (null != slugurlsList && null != landingMap) {
            slugurlsList.add(landingMap);
        }

        if (null != slugurlsList && null != contactIdMap) {
            slugurlsList.add(contactIdMap);
        }


        return slugurlsList;
    }

    /**
     * This method used to get mega navigation on page manager.
     * 
     * @param request
     * @param parentPagePath
     * @return
     */
    private Map<String, Object> getMegaNavigation(SlingHttpServletRequest request, final String parentPagePath) {
        // Keys are the motto when present, then one entry per visible child page keyed by its
        // name, and last a contact entry keyed by contacttext.
        final Map<String, Object> mapMegaNav = new LinkedHashMap<>();
        // The motto comes from the same design node that getHeader reads for the header text.
        this.resource = request.getResourceResolver().getResource(
                "/etc/designs/the-community/jcr:content/homepage/header_motto");
        PrimaryNavVo primaryNav = null;
        Map<String, String> navPagesMap = null;
        final Map<String, String> contactPagesMap = new LinkedHashMap<>();
        // Both hold values from the last visible contact child. When no contact child is shown
        // they stay empty, and the closing contact entry is then stored under an empty key with an
        // empty path.
        String contactid = "";
        String contacttext = "";
        if (null != this.resource) {
            final Node node = this.resource.adaptTo(Node.class);
            try {
                // A missing motto property, or a missing header_motto node, just leaves the motto
                // key out of the map.
                if (node.hasProperty("motto")) {
                    final String mottoValue = node.getProperty("motto").getValue().getString();
                    mapMegaNav.put("motto", mottoValue);
                }
            } catch (final ValueFormatException e) {
                LOGGER.debug("ValueFormatException :", e);
            } catch (final IllegalStateException e) {
                LOGGER.debug("IllegalStateException :", e);
            } catch (final PathNotFoundException e) {
                LOGGER.debug("PathNotFoundException :", e);
            } catch (final RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
        }

        final PageManager pageManager = request.getResourceResolver().adaptTo(PageManager.class);
        final Page parentPage = pageManager.getContainingPage(parentPagePath);
        if (null != parentPage) {
            final String parentPageName = parentPage.getName();
            String domain = "";
            try {
                domain = new URL(request.getRequestURL().toString()).getHost();
            } catch (MalformedURLException e) {
                LOGGER.debug("MalformedURLException :", e);
            }
            // Unlike getJsonUrls and getSlugUrls, this loop does not skip the config child. Only
            // the hideInNav property removes a page from the navigation.
            final Iterator<Page> it = parentPage.listChildren();
            while (it.hasNext()) {
                navPagesMap = new LinkedHashMap<>();
                final Page childPage = it.next();
                final String childPageName = childPage.getName();
                // Built with a leading slash, unlike the slug paths, for example /en-us/contact.
                String jsonDataPath = "/" + parentPageName + "/" + childPageName;
                final String caseStudyPath = parentPageName + "/work/" + childPageName;
                final ValueMap valueMap = childPage.getProperties();
                boolean hideInNav = false;
                // parseBoolean returns true only for the text true in any letter case, so values
                // such as yes or 1 leave the page visible.
                if (valueMap.containsKey("hideInNav")) {
                    hideInNav = Boolean.parseBoolean(valueMap.get("hideInNav", String.class));
                }
                if (!hideInNav) {
                    primaryNav = new PrimaryNavVo();
                    primaryNav.setSlug(childPage.getName());
                    primaryNav.setTitle(childPage.getTitle());
                    // This host test uses a literal name, while getSlugUrls tests
                    // LacConstants.COMMUNITY_DOMAIN. In this branch jobs is not treated specially
                    // and gets the plain path.
                    if (domain.contains("brandsite.example")) {
                        if ("home".equals(childPageName)) {
                            navPagesMap.put("path", parentPageName);
                        } else if ("case-study".equals(childPageName)) {
                            // In the short form, case study links carry a :id placeholder under
                            // work, for example en-us/work/case-study/:id.
                            navPagesMap.put("path", caseStudyPath + "/:id");
                        } else if ("contact".equals(childPageName)) {
                            contactid = jsonDataPath;
                            contacttext = "contactid";
                            navPagesMap.put("path", jsonDataPath);
                        } else {
                            navPagesMap.put("path", jsonDataPath);
                        }
                    } else {
                        if ("case-study".equals(childPageName)) {
                            // The full-path form keeps the leading slash and appends .html/id, for
                            // example /content/the-community/en-us/case-study.html/id.
                            navPagesMap.put("path", childPage.getPath() + ".html/id");
                        } else if ("home".equals(childPageName)) {
                            // Home links to the locale root page, for example
                            // /content/the-community/en-us.html.
                            navPagesMap.put("path", parentPage.getPath() + ".html");
                        } else if ("jobs".equals(childPageName)) {
                            // Jobs keeps its bare repository path with no extension.
                            navPagesMap.put("path", childPage.getPath());
                        } else if ("contact".equals(childPageName)) {
                            contactid = childPage.getPath();
                            contacttext = "contactid";
                            navPagesMap.put("path", childPage.getPath() + ".html");
                        } else {
                            navPagesMap.put("path", childPage.getPath() + ".html");
                        }
                    }
                    // Each entry pairs the chosen path with the page title, which was copied
                    // through PrimaryNavVo.
                    navPagesMap.put("text", primaryNav.getTitle());
                    mapMegaNav.put(primaryNav.getSlug(), navPagesMap);
                }
            }
            // Added after all child entries, and only when a parent page exists, so the contact
            // entry is last in the map. It is named contactid only when a visible contact page was
            // seen.
            contactPagesMap.put("path", contactid);
            contactPagesMap.put("text", contacttext);
            mapMegaNav.put(contacttext, contactPagesMap);
        }
        return mapMegaNav;
    }

    /**
     * This method used to get language on page manager.
     * 
     * @param request
     * @param parentPagePath
     * @return
     */
    private Map<String, String> getLangs(SlingHttpServletRequest request, final String parentPagePath) {
        // The key is the sibling page name and the value is its title, in listChildren order.
        final Map<String, String> mapLangs = new LinkedHashMap<>();
        PrimaryNavVo primaryNav;
        final PageManager pageManager = request.getResourceResolver().adaptTo(PageManager.class);
        // Languages are the siblings of the locale page. getParent moves one level up, for example
        // from /content/the-community/en-us to /content/the-community. No locale page, no languages.
        final Page localePage = pageManager.getContainingPage(parentPagePath);
        final Page parentPage = null != localePage ? localePage.getParent() : null;
        if (null != parentPage) {
            final Iterator<Page> it = parentPage.listChildren();
            while (it.hasNext()) {
                final Page childPage = it.next();
                primaryNav = new PrimaryNavVo();
                primaryNav.setSlug(childPage.getName());
                primaryNav.setTitle(childPage.getTitle());
                mapLangs.put(primaryNav.getSlug(), primaryNav.getTitle());
            }
        }
        return mapLangs;
    }

    /**
     * This method used for getting header from the design page
     * 
     * @param request
     * @return
     */
    private Map<String, String> getHeader(final SlingHttpServletRequest request) {
        // Reads only the header property and exposes it under the key name. A missing node or
        // property leaves the map empty.
        final Map<String, String> mapHeader = new LinkedHashMap<>();
        this.resource = request.getResourceResolver().getResource(
                "/etc/designs/the-community/jcr:content/homepage/header_motto");
        if (null != this.resource) {
            final Node node = this.resource.adaptTo(Node.class);
            try {
                if (node.hasProperty("header")) {
                    final String headerValue = node.getProperty("header").getValue().getString();
                    mapHeader.put("name", headerValue);
                }
            } catch (final ValueFormatException e) {
                LOGGER.debug("ValueFormatException :", e);
            } catch (final IllegalStateException e) {
                LOGGER.debug("IllegalStateException :", e);
            } catch (final PathNotFoundException e) {
                LOGGER.debug("PathNotFoundException :", e);
            } catch (final RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
        }
        return mapHeader;
    }

    /**
     * This method used for get footer data from the design page
     * 
     * @param request
     * @param parentPagePath
     * @return
     */
    private Map<String, Object> getFooter(SlingHttpServletRequest request, final String parentPagePath) {
        final Map<String, Object> mapFooter = new LinkedHashMap<>();
        Map<String, String> policy = new LinkedHashMap<>();
        final PageManager pageManager = request.getResourceResolver().adaptTo(PageManager.class);
        final Page parentPage = pageManager.getContainingPage(parentPagePath);
        // Without a page for parentPagePath the footer stays empty, even though the design node
        // itself does not depend on that path.
        if (null != parentPage) {
            String domain = "";
            try {
                domain = new URL(request.getRequestURL().toString()).getHost();
            } catch (final MalformedURLException e) {
                LOGGER.debug("MalformedURLException :", e);
            }
            // The locale decides which language subtree the privacy and terms links point to.
            this.locale = LangUtil.getLocale(request);
            this.resource = request.getResourceResolver().getResource(
                    "/etc/designs/the-community/jcr:content/homepage/footer");

            if (null != this.resource) {
                final Node node = this.resource.adaptTo(Node.class);
                try {
                    if (node.hasProperty("contactAll")) {
                        final String contactAll = node.getProperty("contactAll").getValue().getString();
                        mapFooter.put("ContactAll", contactAll);
                    }
                    if (node.hasProperty("copyRight")) {
                        final String copyRight = node.getProperty("copyRight").getValue().getString();
                        mapFooter.put("copyright", copyRight);
                    }
                    if (node.hasProperty("followUs")) {
                        final String followUs = node.getProperty("followUs").getValue().getString();
                        mapFooter.put("followUs", followUs);
                    }
                    if (node.hasProperty("privacyPolicy")) {
                        final String privacyPolicy = node.getProperty("privacyPolicy").getValue().getString();
                        policy = new LinkedHashMap<>();
                        // substring(23) removes the 23 characters of /content/the-community/, so
                        // on the matching host this gives en-us/privacy. Elsewhere, substring(1)
                        // plus .html gives content/the-community/en-us/privacy.html.
                        if ("en_us".equalsIgnoreCase(this.locale)) {
                            if (domain.contains("brandsite.example")) {
                                policy.put("path", "/content/the-community/en-us/privacy".substring(23));
                            } else {
                                policy.put("path", "/content/the-community/en-us/privacy".substring(1) + ".html");
                            }
                        } else if ("en_gb".equalsIgnoreCase(this.locale)) {
                            if (domain.contains("brandsite.example")) {
                                policy.put("path", "/content/the-community/en-gb/privacy".substring(23));
                            } else {
                                policy.put("path", "/content/the-community/en-gb/privacy".substring(1) + ".html");
                            }
                        }
                        // For any locale other than en_us or en_gb no path is added, and the entry
                        // carries only its text.
                        policy.put("text", privacyPolicy);
                        mapFooter.put("privacy", policy);
                    }
                    if (node.hasProperty("termsAndPolicy")) {
                        final String termsAndPolicy = node.getProperty("termsAndPolicy").getValue().getString();
                        // A new map is made for each link, so the privacy map already stored is
                        // not changed when terms reuses the variable.
                        policy = new LinkedHashMap<>();
                        if ("en_us".equalsIgnoreCase(this.locale)) {
                            if (domain.contains("brandsite.example")) {
                                policy.put("path", "/content/the-community/en-us/terms".substring(23));
                            } else {
                                policy.put("path", "/content/the-community/en-us/terms".substring(1) + ".html");
                            }
                        } else if ("en_gb".equalsIgnoreCase(this.locale)) {
                            if (domain.contains("brandsite.example")) {
                                policy.put("path", "/content/the-community/en-gb/terms".substring(23));
                            } else {
                                policy.put("path", "/content/the-community/en-gb/terms".substring(1) + ".html");
                            }
                        }
                        policy.put("text", termsAndPolicy);
                        mapFooter.put("terms", policy);
                    }
                } catch (final ValueFormatException e) {
                    LOGGER.debug("ValueFormatException :", e);
                } catch (final IllegalStateException e) {
                    LOGGER.debug("IllegalStateException :", e);
                } catch (final PathNotFoundException e) {
                    LOGGER.debug("PathNotFoundException :", e);
                } catch (final RepositoryException e) {
                    LOGGER.debug("RepositoryException :", e);
                }
            }
        }
        return mapFooter;
    }

    /**
     * This method used to get home page hero data for the current locale.
     * 
     * @param request
     * @return
     */
    private HeroItemVo getHome(final SlingHttpServletRequest request) {
        // hero, work and culture stay unset when the locale has no home herocomp node, because the
        // section lookups run only inside that branch.
        final HeroItemVo heroItemVo = new HeroItemVo();
        final HeroVo heroVo = new HeroVo();
        this.locale = LangUtil.getLocale(request);
        // Cleared first, so a locale other than en_us or en_gb leaves null here instead of a node
        // left by an earlier getter.
        this.resource = null;
        if ("en_us".equalsIgnoreCase(this.locale)) {
            this.resource = request.getResourceResolver().getResource(
                    "/content/the-community/en-us/home/jcr:content/parsys/herocomp");
        } else if ("en_gb".equalsIgnoreCase(this.locale)) {
            this.resource = request.getResourceResolver().getResource(
                    "/content/the-community/en-gb/home/jcr:content/parsys/herocomp");
        }
        if (null != this.resource) {
            String propertyValue;
            final Node heroNode = this.resource.adaptTo(Node.class);
            try {
                // Title and subtitle are each optional. Both pass through
                // CommonUtil.getTextAreaData before being stored.
                if (heroNode.hasProperty("title")) {
                    propertyValue = heroNode.getProperty("title").getString();
                    heroVo.setTitle(CommonUtil.getTextAreaData(propertyValue));
                }
                if (heroNode.hasProperty("subtitle")) {
                    propertyValue = heroNode.getProperty("subtitle").getString();
                    heroVo.setSubtitle(CommonUtil.getTextAreaData(propertyValue));
                }
                // setHero runs only when both reads succeed. A RepositoryException leaves the hero
                // unset even if the title was already read.
                heroItemVo.setHero(heroVo);
            } catch (RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
            // get work section
            heroItemVo.setWork(getHomeWork(request));
            // getHomeWork and getHomeCulture each reassign this.resource through getResource.
            // heroNode was already taken, so this method no longer needs the field.
            heroItemVo.setCulture(getHomeCulture(request));
        }
        return heroItemVo;
    }

    /**
     * Unlike getHome, the more text and clients are filled even when the work herocomp node is
     * missing, because those reads go to the config component.
     */
    private WorkConfigVo getWork(final SlingHttpServletRequest request) {
        final WorkConfigVo workVo = new WorkConfigVo();
        final HeroVo heroVo = new HeroVo();
        this.locale = LangUtil.getLocale(request);
        this.resource = null;
        if ("en_us".equalsIgnoreCase(this.locale)) {
            this.resource = request.getResourceResolver().getResource(
                    "/content/the-community/en-us/work/jcr:content/parsys/herocomp");
        } else if ("en_gb".equalsIgnoreCase(this.locale)) {
            this.resource = request.getResourceResolver().getResource(
                    "/content/the-community/en-gb/work/jcr:content/parsys/herocomp");
        }
        if (null != this.resource) {
            String propertyValue;
            final Node heroNode = this.resource.adaptTo(Node.class);
            try {
                if (heroNode.hasProperty("title")) {
                    propertyValue = heroNode.getProperty("title").getString();
                    heroVo.setTitle(CommonUtil.getTextAreaData(propertyValue));
                }
                if (heroNode.hasProperty("subtitle")) {
                    propertyValue = heroNode.getProperty("subtitle").getString();
                    heroVo.setSubtitle(CommonUtil.getTextAreaData(propertyValue));
                }
                workVo.setHero(heroVo);
            } catch (RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
        }
        // get load more text
        workVo.setMore(getLoadMoreText(request));
        // get client info
        workVo.setClients(getClients(request));
        return workVo;
    }

    /**
     * Get-in-touch, contacts and careers are requested only when the contact herocomp node exists,
     * so for an unmatched locale all parts stay unset.
     */
    private ContactConfigVo getContact(final SlingHttpServletRequest request) {
        final ContactConfigVo contactVo = new ContactConfigVo();
        final HeroVo heroVo = new HeroVo();
        this.locale = LangUtil.getLocale(request);
        this.resource = null;
        if ("en_us".equalsIgnoreCase(this.locale)) {
            this.resource = request.getResourceResolver().getResource(
                    "/content/the-community/en-us/contact/jcr:content/parsys/herocomp");
        } else if ("en_gb".equalsIgnoreCase(this.locale)) {
            this.resource = request.getResourceResolver().getResource(
                    "/content/the-community/en-gb/contact/jcr:content/parsys/herocomp");
        }
        if (null != this.resource) {
            String propertyValue;
            final Node heroNode = this.resource.adaptTo(Node.class);
            try {
                if (heroNode.hasProperty("title")) {
                    propertyValue = heroNode.getProperty("title").getString();
                    heroVo.setTitle(CommonUtil.getTextAreaData(propertyValue));
                }
                if (heroNode.hasProperty("subtitle")) {
                    propertyValue = heroNode.getProperty("subtitle").getString();
                    heroVo.setSubtitle(CommonUtil.getTextAreaData(propertyValue));
                }
                contactVo.setHero(heroVo);
            } catch (RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
            // call get in touch value
            contactVo.setGetInTouch(getInTouchValue(request));
            // call contacts
            contactVo.setContacts(getContactsValue(request));
            // call careers
            contactVo.setCareers(getCareers(request));
        }
        return contactVo;
    }

    /**
     * Returns an empty HeroItemVo, not null, when the node is missing, unlike getNews, which
     * returns null.
     */
    private HeroItemVo getPrivacy(final SlingHttpServletRequest request) {
        final HeroItemVo heroItemVo = new HeroItemVo();
        final HeroVo heroVo = new HeroVo();
        this.locale = LangUtil.getLocale(request);
        this.resource = null;
        if ("en_us".equalsIgnoreCase(this.locale)) {
            this.resource = request.getResourceResolver().getResource(
                    "/content/the-community/en-us/privacy/jcr:content/parsys/herocomp");
        } else if ("en_gb".equalsIgnoreCase(this.locale)) {
            this.resource = request.getResourceResolver().getResource(
                    "/content/the-community/en-gb/privacy/jcr:content/parsys/herocomp");
        }
        if (null != this.resource) {
            String propertyValue;
            final Node heroNode = this.resource.adaptTo(Node.class);
            try {
                if (heroNode.hasProperty("title")) {
                    propertyValue = heroNode.getProperty("title").getString();
                    heroVo.setTitle(CommonUtil.getTextAreaData(propertyValue));
                }
                if (heroNode.hasProperty("subtitle")) {
                    propertyValue = heroNode.getProperty("subtitle").getString();
                    heroVo.setSubtitle(CommonUtil.getTextAreaData(propertyValue));
                }
                heroItemVo.setHero(heroVo);
            } catch (RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
        }
        return heroItemVo;
    }

    /**
     * Same steps as getPrivacy, applied to the terms page herocomp node.
     */
    private HeroItemVo getTerms(final SlingHttpServletRequest request) {
        final HeroItemVo heroItemVo = new HeroItemVo();
        final HeroVo heroVo = new HeroVo();
        this.locale = LangUtil.getLocale(request);
        this.resource = null;
        if ("en_us".equalsIgnoreCase(this.locale)) {
            this.resource = request.getResourceResolver().getResource(
                    "/content/the-community/en-us/terms/jcr:content/parsys/herocomp");
        } else if ("en_gb".equalsIgnoreCase(this.locale)) {
            this.resource = request.getResourceResolver().getResource(
                    "/content/the-community/en-gb/terms/jcr:content/parsys/herocomp");
        }
        if (null != this.resource) {
            String propertyValue;
            final Node heroNode = this.resource.adaptTo(Node.class);
            try {
                if (heroNode.hasProperty("title")) {
                    propertyValue = heroNode.getProperty("title").getString();
                    heroVo.setTitle(CommonUtil.getTextAreaData(propertyValue));
                }
                if (heroNode.hasProperty("subtitle")) {
                    propertyValue = heroNode.getProperty("subtitle").getString();
                    heroVo.setSubtitle(CommonUtil.getTextAreaData(propertyValue));
                }
                heroItemVo.setHero(heroVo);
            } catch (RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
        }
        return heroItemVo;
    }

    /**
     * This method used for get links data from the design footer
     * 
     * @param request
     * @return
     */
    private Map<String, String> getLinks(final SlingHttpServletRequest request) {
        // The keys facebook and twitter hold the raw property values from the design footer node,
        // the same node getFooter reads.
        final Map<String, String> mapLinks = new LinkedHashMap<>();
        this.resource = request.getResourceResolver().getResource("/etc/designs/the-community/jcr:content/homepage/footer");
        if (null != this.resource) {
            final Node node = this.resource.adaptTo(Node.class);
            try {
                if (node.hasProperty("facebookLink")) {
                    final String facebookLink = node.getProperty("facebookLink").getValue().getString();
                    mapLinks.put("facebook", facebookLink);
                }
                if (node.hasProperty("twitterLink")) {
                    final String twitterLink = node.getProperty("twitterLink").getValue().getString();
                    mapLinks.put("twitter", twitterLink);
                }
            } catch (final ValueFormatException e) {
                LOGGER.debug("ValueFormatException :", e);
            } catch (final IllegalStateException e) {
                LOGGER.debug("IllegalStateException :", e);
            } catch (final PathNotFoundException e) {
                LOGGER.debug("PathNotFoundException :", e);
            } catch (final RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
        }
        return mapLinks;
    }

    /**
     * This method used to get location page using page manager.
     * 
     * @param request
     * @param parentPagePath
     * @return
     */
    private Object getLocation(final SlingHttpServletRequest request, final String parentPagePath) {
        // Delegates with the location component type. Through getSpecificPropertiesForConfig the
        // result is never null.
        return getSpecificPropertiesForConfig(request, parentPagePath, "the-community/components/content/location");
    }

    /**
     * This method used to get pagenotfound page using page manager.
     * 
     * @param request
     * @param parentPagePath
     * @return
     */
    private Object getPageNotFound(final SlingHttpServletRequest request, final String parentPagePath) {
        return getSpecificPropertiesForConfig(request, parentPagePath, "the-community/components/content/pagenotfound");
    }

    /**
     * This method used to get specific components properties for config.
     * 
     * @param request
     * @param parentPagePath
     * @param resourceTypeProperty
     * @return
     */
    private Object getSpecificPropertiesForConfig(SlingHttpServletRequest request, String parentPagePath,
            String resourceTypeProperty) {
        final PageManager pageManager = request.getResourceResolver().adaptTo(PageManager.class);
        final Page parentPage = pageManager.getContainingPage(parentPagePath);
        // parentPage is null when nothing contains parentPagePath, and it is passed on unchanged.
        Object properties = PageListingHelper.getPageListingForConfig(request, parentPage, resourceTypeProperty);
        // A null listing is replaced by an empty LinkedHashMap, so callers always receive an
        // object.
        if (properties == null) {
            properties = new LinkedHashMap<>();
        }
        return properties;
    }

    /**
     * This method used to get the list of month names
     * 
     * @return
     */
    private List<String> getMonths() {
        // Fixed English names in calendar order, with index 0 for January, whatever the request
        // locale.
        final List<String> monthsList = new ArrayList<>();
        monthsList.add("January");
        monthsList.add("February");
        monthsList.add("March");
        monthsList.add("April");
        monthsList.add("May");
        monthsList.add("June");
        monthsList.add("July");
        monthsList.add("August");
        monthsList.add("September");
        monthsList.add("October");
        monthsList.add("November");
        monthsList.add("December");
        return monthsList;
    }

    /**
     * This method used to get browser support texts from config page
     * 
     * @param request
     * @return BrowserVo
     */
    private BrowserVo getBrowser(SlingHttpServletRequest request) {
        // Returns null when getResource finds nothing. That happens for any locale other than
        // en_us or en_gb, or when the config parsys is absent.
        BrowserVo browserVo = null;
        UnsupportedVo unsupportedVo = null;
        // getResource returns the parsys itself when no child has the global configuration type,
        // and the properties are then looked up on the parsys node.
        this.resource = getResource(request);
        if (this.resource != null) {
            browserVo = new BrowserVo();
            unsupportedVo = new UnsupportedVo();
            final Node currentNode = this.resource.adaptTo(Node.class);
            try {
                if (currentNode.hasProperty("rotatePortrait")) {
                    // hasProperty uses the bare name and getProperty uses ./name. Both resolve to
                    // the same property of this node.
                    browserVo.setRotatePortrait(currentNode.getProperty("./rotatePortrait").getString());
                }
                if (currentNode.hasProperty("rotateLandscape")) {
                    browserVo.setRotateLandscape(currentNode.getProperty("./rotateLandscape").getString());
                }
                if (currentNode.hasProperty("headlinemobile")) {
                    unsupportedVo.setHeadlinemobile(currentNode.getProperty("./headlinemobile").getString());
                }
                if (currentNode.hasProperty("unsupportedtitle")) {
                    unsupportedVo.setTitle(currentNode.getProperty("./unsupportedtitle").getString());
                }
                if (currentNode.hasProperty("unsupporteddesc")) {
                    unsupportedVo.setDesc(currentNode.getProperty("./unsupporteddesc").getString());
                }
                if (currentNode.hasProperty("descmobile")) {
                    unsupportedVo.setDescmobile(currentNode.getProperty("./descmobile").getString());
                }
                if (currentNode.hasProperty("descother")) {
                    unsupportedVo.setDescother(currentNode.getProperty("./descother").getString());
                }
                if (currentNode.hasProperty("continuee")) {
                    browserVo.setContinuee(currentNode.getProperty("./continuee").getString());
                }
                // The unsupported texts are attached only if every read succeeded. On an
                // exception, browserVo is returned with only the fields read before it.
                browserVo.setUnsupported(unsupportedVo);
            } catch (final ValueFormatException e) {
                LOGGER.debug("ValueFormatException :", e);
            } catch (final PathNotFoundException e) {
                LOGGER.debug("PathNotFoundException :", e);
            } catch (final RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
        }
        return browserVo;
    }

    /**
     * This method used to get culture value.
     * 
     * @param request
     * @return
     */
    private CultureVo getCulture(final SlingHttpServletRequest request) {
        // Always returns a CultureVo with hero and section set, even when no culture node exists;
        // the texts are then null.
        final CultureVo cultureVo = new CultureVo();
        final SectionVo sectionVo = new SectionVo();
        final HeroVo heroVo = new HeroVo();
        this.locale = LangUtil.getLocale(request);
        this.resource = null;
        if ("en_us".equalsIgnoreCase(this.locale)) {
            this.resource = request.getResourceResolver().getResource(
                    "/content/the-community/en-us/culture/jcr:content/parsys/herocomp");
        } else if ("en_gb".equalsIgnoreCase(this.locale)) {
            this.resource = request.getResourceResolver().getResource(
                    "/content/the-community/en-gb/culture/jcr:content/parsys/herocomp");
        }
        if (null != this.resource) {
            String propertyValue;
            final Node heroNode = this.resource.adaptTo(Node.class);
            try {
                if (heroNode.hasProperty("title")) {
                    propertyValue = heroNode.getProperty("title").getString();
                    heroVo.setTitle(CommonUtil.getTextAreaData(propertyValue));
                }
                if (heroNode.hasProperty("subtitle")) {
                    propertyValue = heroNode.getProperty("subtitle").getString();
                    heroVo.setSubtitle(CommonUtil.getTextAreaData(propertyValue));
                }
            } catch (RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
        }
        // get weeklyshare
        WeeklyShareVo weeklyShareVo = new WeeklyShareVo();
        // get feed
        FeedVo feedVo = new FeedVo();
        // getWeeklyShare reads this.locale instead of the request, so the locale is set again
        // right before that call.
        this.locale = LangUtil.getLocale(request);
        // Both helpers fill and return the objects passed in, so these reassignments keep the same
        // instances.
        weeklyShareVo = getWeeklyShare(request, weeklyShareVo);
        feedVo = getFeed(request, feedVo);
        sectionVo.setWeeklyshare(weeklyShareVo);
        sectionVo.setFeed(feedVo);
        cultureVo.setHero(heroVo);
        cultureVo.setSection(sectionVo);
        return cultureVo;
    }

    /**
     * This method used to get about.
     * 
     * @param request
     * @return
     */
    private AboutVo getAbout(final SlingHttpServletRequest request) {
        final HeroVo heroVo = new HeroVo();
        // Stays null unless the locale is en_us or en_gb and the about herocomp node exists.
        AboutVo aboutVo = null;
        this.locale = LangUtil.getLocale(request);
        this.resource = null;
        if ("en_us".equalsIgnoreCase(this.locale)) {
            this.resource = request.getResourceResolver().getResource(
                    "/content/the-community/en-us/about/jcr:content/parsys/herocomp");
        } else if ("en_gb".equalsIgnoreCase(this.locale)) {
            this.resource = request.getResourceResolver().getResource(
                    "/content/the-community/en-gb/about/jcr:content/parsys/herocomp");
        }
        if (null != this.resource) {
            String propertyValue;
            final Node heroNode = this.resource.adaptTo(Node.class);
            aboutVo = new AboutVo();
            try {
                if (heroNode.hasProperty("title")) {
                    propertyValue = heroNode.getProperty("title").getString();
                    heroVo.setTitle(CommonUtil.getTextAreaData(propertyValue));
                }
                if (heroNode.hasProperty("subtitle")) {
                    propertyValue = heroNode.getProperty("subtitle").getString();
                    heroVo.setSubtitle(CommonUtil.getTextAreaData(propertyValue));
                }
                aboutVo.setHero(heroVo);
            } catch (RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
        }
        return aboutVo;
    }

    /**
     * This method used to get news.
     * 
     * @param request
     * @return HeroItemVo
     */
    private HeroItemVo getNews(final SlingHttpServletRequest request) {
        final HeroVo heroVo = new HeroVo();
        // Null for a missing node, unlike getPrivacy and getTerms, which always return an object.
        HeroItemVo heroItemVo = null;
        this.locale = LangUtil.getLocale(request);
        this.resource = null;
        if ("en_us".equalsIgnoreCase(this.locale)) {
            this.resource = request.getResourceResolver().getResource(
                    "/content/the-community/en-us/news/jcr:content/parsys/herocomp");
        } else if ("en_gb".equalsIgnoreCase(this.locale)) {
            this.resource = request.getResourceResolver().getResource(
                    "/content/the-community/en-gb/news/jcr:content/parsys/herocomp");
        }
        if (null != this.resource) {
            String propertyValue;
            final Node heroNode = this.resource.adaptTo(Node.class);
            heroItemVo = new HeroItemVo();
            try {
                if (heroNode.hasProperty("title")) {
                    propertyValue = heroNode.getProperty("title").getString();
                    heroVo.setTitle(CommonUtil.getTextAreaData(propertyValue));
                }
                if (heroNode.hasProperty("subtitle")) {
                    propertyValue = heroNode.getProperty("subtitle").getString();
                    heroVo.setSubtitle(CommonUtil.getTextAreaData(propertyValue));
                }
                heroItemVo.setHero(heroVo);
            } catch (RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }

        }
        return heroItemVo;
    }

    /**
     * This method used to get weeklyshare value from culture page.
     * 
     * @param request
     * @param weeklyShareVo
     * @return WeeklyShareVo
     */
    private WeeklyShareVo getWeeklyShare(final SlingHttpServletRequest request, WeeklyShareVo weeklyShareVo) {
        // Each text stays null when its property is missing. The setters below still run, so all
        // four fields of the passed object are overwritten.
        String weeklyShareTitle = null;
        String weeklyShareDesc = null;
        String weeklyShareSuscribeText = null;
        String weeklyShareSuscribeLink = null;
        // The path depends on this.locale, which the caller must have set. Any other value,
        // including null, leaves the resource null.
        this.resource = null;
        if ("en_us".equalsIgnoreCase(this.locale)) {
            this.resource = request.getResourceResolver().getResource(
                    "/content/the-community/en-us/culture/jcr:content/parsys/weeklyshare");
        } else if ("en_gb".equalsIgnoreCase(this.locale)) {
            this.resource = request.getResourceResolver().getResource(
                    "/content/the-community/en-gb/culture/jcr:content/parsys/weeklyshare");
        }
        if (this.resource != null) {
            final Node currentNode = this.resource.adaptTo(Node.class);
            try {
                if (currentNode.hasProperty("title")) {
                    weeklyShareTitle = currentNode.getProperty("./title").getString();
                }
                if (currentNode.hasProperty("subscribeTitle")) {
                    weeklyShareSuscribeText = currentNode.getProperty("./subscribeTitle").getString();
                }
                if (currentNode.hasProperty("subscribeLink")) {
                    weeklyShareSuscribeLink = currentNode.getProperty("./subscribeLink").getString();
                }
                if (currentNode.hasProperty("text")) {
                    weeklyShareDesc = currentNode.getProperty("./text").getString();
                }
            } catch (final ValueFormatException e) {
                LOGGER.debug("ValueFormatException :", e);
            } catch (final PathNotFoundException e) {
                LOGGER.debug("PathNotFoundException :", e);
            } catch (final RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
        }
        weeklyShareVo.setTitle(weeklyShareTitle);
        weeklyShareVo.setDesc(weeklyShareDesc);
        // subscribeTitle is stored as subscribe, and subscribeLink as subscribeService.
        weeklyShareVo.setSubscribe(weeklyShareSuscribeText);
        weeklyShareVo.setSubscribeService(weeklyShareSuscribeLink);
        return weeklyShareVo;
    }

    /**
     * This methid used to get feed value from config page.
     * 
     * @param request
     * 
     * @param feedVo
     * @return
     */
    private FeedVo getFeed(final SlingHttpServletRequest request, FeedVo feedVo) {

        // Both values default to null and the setters always run, so a missing config component
        // clears any title or description already in feedVo.
        String feedTitle = null;
        String feedDesc = null;
        this.resource = getResource(request);
        if (this.resource != null) {
            final Node currentNode = this.resource.adaptTo(Node.class);
            try {
                if (currentNode.hasProperty("feedTitle")) {
                    feedTitle = currentNode.getProperty("./feedTitle").getString();
                }
                if (currentNode.hasProperty("feedDesc")) {
                    feedDesc = currentNode.getProperty("./feedDesc").getString();
                }
            } catch (final ValueFormatException e) {
                LOGGER.debug("ValueFormatException :", e);
            } catch (final PathNotFoundException e) {
                LOGGER.debug("PathNotFoundException :", e);
            } catch (final RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
        }
        feedVo.setTitle(feedTitle);
        feedVo.setDesc(feedDesc);
        return feedVo;
    }

    /**
     * This method used to get job value form config page.
     * 
     * @param request
     * @return
     */
    private JobsVo getJobs(SlingHttpServletRequest request) {
        // Null when no config resource is found. Otherwise each of the four texts is set only if
        // its property is present.
        this.resource = getResource(request);
        JobsVo jobsVo = null;
        if (this.resource != null) {
            jobsVo = new JobsVo();
            final Node currentNode = this.resource.adaptTo(Node.class);
            try {
                if (currentNode.hasProperty("overview")) {
                    jobsVo.setOverview(currentNode.getProperty("./overview").getString());
                }
                if (currentNode.hasProperty("responsibilities")) {
                    jobsVo.setResponsibilities(currentNode.getProperty("./responsibilities").getString());
                }
                if (currentNode.hasProperty("requirements")) {
                    jobsVo.setRequirements(currentNode.getProperty("./requirements").getString());
                }
                if (currentNode.hasProperty("apply")) {
                    jobsVo.setApply(currentNode.getProperty("./apply").getString());
                }
            } catch (final ValueFormatException e) {
                LOGGER.debug("ValueFormatException :", e);
            } catch (final PathNotFoundException e) {
                LOGGER.debug("PathNotFoundException :", e);
            } catch (final RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
        }
        return jobsVo;
    }

    /**
     * This method used to get case study value from config page.
     * 
     * @param request
     * @return
     */
    private CaseStudyVo getCaseStudy(SlingHttpServletRequest request) {
        this.resource = getResource(request);
        CaseStudyVo caseStudyVo = null;
        Map<String, String> workMap = null;
        if (this.resource != null) {
            caseStudyVo = new CaseStudyVo();
            // The map is attached only when casestudyworkDesc exists, under the key viewAll.
            // Otherwise caseStudyVo has no work entry.
            workMap = new HashMap<>();
            final Node currentNode = this.resource.adaptTo(Node.class);
            try {
                if (currentNode.hasProperty("casestudyworkDesc")) {
                    workMap.put("viewAll", currentNode.getProperty("./casestudyworkDesc").getString());
                    caseStudyVo.setWork(workMap);
                }
            } catch (final ValueFormatException e) {
                LOGGER.debug("ValueFormatException :", e);
            } catch (final PathNotFoundException e) {
                LOGGER.debug("PathNotFoundException :", e);
            } catch (final RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
        }
        return caseStudyVo;
    }

    /**
     * This method used to get clients data from config page.
     * 
     * @param request
     * @return
     */
    private ClientsVo getClients(SlingHttpServletRequest request) {
        // Null without a config resource, in which case WorkConfigVo carries null clients.
        this.resource = getResource(request);
        ClientsVo clientsVo = null;
        if (this.resource != null) {
            clientsVo = new ClientsVo();
            final Node currentNode = this.resource.adaptTo(Node.class);
            try {
                if (currentNode.hasProperty("clienttitle")) {
                    clientsVo.setTitle(currentNode.getProperty("./clienttitle").getString());
                }
                if (currentNode.hasProperty("clientdesc")) {
                    clientsVo.setDesc(currentNode.getProperty("./clientdesc").getString());
                }
            } catch (final ValueFormatException e) {
                LOGGER.debug("ValueFormatException :", e);
            } catch (final PathNotFoundException e) {
                LOGGER.debug("PathNotFoundException :", e);
            } catch (final RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
        }
        return clientsVo;
    }

    /**
     * This method used to get HomeCulture from config page.
     * 
     * @param request
     * @return
     */
    private HomeCultureVo getHomeCulture(SlingHttpServletRequest request) {
        // Always returns a HomeCultureVo, and cultureDesc is exposed as viewAll.
        final HomeCultureVo homeCultureVo = new HomeCultureVo();
        this.resource = getResource(request);
        if (null != this.resource) {
            final Node globalConfigNode = this.resource.adaptTo(Node.class);
            try {
                if (globalConfigNode.hasProperty("cultureDesc")) {
                    final String cultureDesc = globalConfigNode.getProperty("cultureDesc").getString();
                    homeCultureVo.setViewAll(cultureDesc);
                }
            } catch (final ValueFormatException e) {
                LOGGER.debug("ValueFormatException :", e);
            } catch (final PathNotFoundException e) {
                LOGGER.debug("PathNotFoundException :", e);
            } catch (final RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
        }
        return homeCultureVo;
    }

    /**
     * This method used to get HomeWork from config page.
     * 
     * @param request
     * @return
     */
    private HomeWorkVo getHomeWork(SlingHttpServletRequest request) {
        // workDesc becomes viewAll, the same key getCaseStudy uses for casestudyworkDesc.
        final HomeWorkVo homeWorkVo = new HomeWorkVo();
        this.resource = getResource(request);
        if (null != this.resource) {
            final Node globalConfigNode = this.resource.adaptTo(Node.class);
            try {
                if (globalConfigNode.hasProperty("workDesc")) {
                    final String workDesc = globalConfigNode.getProperty("workDesc").getString();
                    homeWorkVo.setViewAll(workDesc);
                }
            } catch (final ValueFormatException e) {
                LOGGER.debug("ValueFormatException :", e);
            } catch (final PathNotFoundException e) {
                LOGGER.debug("PathNotFoundException :", e);
            } catch (final RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
        }
        return homeWorkVo;
    }

    /**
     * This method used to get getInTouch value from config page.
     * 
     * @param request
     * @return
     */
    private ContactGetInTouchVo getInTouchValue(SlingHttpServletRequest request) {
        // Hint and title come from getInTouchHint and getInTouchTitle, and each stays unset when
        // its property is absent.
        final ContactGetInTouchVo contactGetInTouchVo = new ContactGetInTouchVo();
        this.resource = getResource(request);
        if (null != this.resource) {
            final Node globalConfigNode = this.resource.adaptTo(Node.class);
            try {
                if (globalConfigNode.hasProperty("getInTouchHint")) {
                    final String hint = globalConfigNode.getProperty("getInTouchHint").getString();
                    contactGetInTouchVo.setHint(hint);
                }
                if (globalConfigNode.hasProperty("getInTouchTitle")) {
                    final String title = globalConfigNode.getProperty("getInTouchTitle").getString();
                    contactGetInTouchVo.setTitle(title);
                }
            } catch (final ValueFormatException e) {
                LOGGER.debug("ValueFormatException :", e);
            } catch (final PathNotFoundException e) {
                LOGGER.debug("PathNotFoundException :", e);
            } catch (final RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
        }
        return contactGetInTouchVo;
    }

    /**
     * This method used to get sharing value from config page.
     * 
     * @param request
     * @return
     */
    private SharingVo getSharing(SlingHttpServletRequest request) {
        // Only twitterMessage is read, and the object is returned even when it is empty.
        final SharingVo sharingVo = new SharingVo();
        this.resource = getResource(request);
        if (null != this.resource) {
            final Node globalConfigNode = this.resource.adaptTo(Node.class);
            try {
                if (globalConfigNode.hasProperty("twitterMessage")) {
                    final String twitterMessage = globalConfigNode.getProperty("twitterMessage").getString();
                    sharingVo.setTwitterMessage(twitterMessage);
                }
            } catch (final ValueFormatException e) {
                LOGGER.debug("ValueFormatException :", e);
            } catch (final PathNotFoundException e) {
                LOGGER.debug("PathNotFoundException :", e);
            } catch (final RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
        }
        return sharingVo;
    }

    /**
     * This method used to get contacts value from config page.
     * 
     * @param request
     * @return
     */
    private ContactsVo getContactsValue(SlingHttpServletRequest request) {
        // Reads four independent properties. An exception on one stops the rest, so only the
        // values set before it remain.
        final ContactsVo contactsVo = new ContactsVo();
        this.resource = getResource(request);
        if (null != this.resource) {
            final Node globalConfigNode = this.resource.adaptTo(Node.class);
            try {
                if (globalConfigNode.hasProperty("contactsTitle")) {
                    final String title = globalConfigNode.getProperty("contactsTitle").getString();
                    contactsVo.setTitle(title);
                }
                if (globalConfigNode.hasProperty("email")) {
                    final String email = globalConfigNode.getProperty("email").getString();
                    contactsVo.setEmail(email);
                }
                if (globalConfigNode.hasProperty("phone")) {
                    final String phone = globalConfigNode.getProperty("phone").getString();
                    contactsVo.setPhone(phone);
                }
                if (globalConfigNode.hasProperty("telephone")) {
                    final String telephone = globalConfigNode.getProperty("telephone").getString();
                    contactsVo.setTelephone(telephone);
                }
            } catch (final ValueFormatException e) {
                LOGGER.debug("ValueFormatException :", e);
            } catch (final PathNotFoundException e) {
                LOGGER.debug("PathNotFoundException :", e);
            } catch (final RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
        }
        return contactsVo;
    }

    /**
     * This method used to get careers value from config page.
     * 
     * @param request
     * @return
     */
    private ContactCareersVo getCareers(SlingHttpServletRequest request) {
        // Only careersTitle is read. The object is returned even without a config resource.
        final ContactCareersVo contactCareersVo = new ContactCareersVo();
        this.resource = getResource(request);
        if (null != this.resource) {
            final Node globalConfigNode = this.resource.adaptTo(Node.class);
            try {
                if (globalConfigNode.hasProperty("careersTitle")) {
                    final String title = globalConfigNode.getProperty("careersTitle").getString();
                    contactCareersVo.setTitle(title);
                }
            } catch (final ValueFormatException e) {
                LOGGER.debug("ValueFormatException :", e);
            } catch (final PathNotFoundException e) {
                LOGGER.debug("PathNotFoundException :", e);
            } catch (final RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
        }
        return contactCareersVo;
    }

    /**
     * This method get loadMore value from config page.
     * 
     * @param request
     * @return
     */
    private String getLoadMoreText(SlingHttpServletRequest request) {
        // Returns null, not an empty string, when the text or the config resource is missing.
        String loadMoreText = null;
        this.resource = getResource(request);
        if (null != this.resource) {
            final Node globalConfigNode = this.resource.adaptTo(Node.class);
            try {
                if (globalConfigNode.hasProperty("loadMore")) {
                    loadMoreText = globalConfigNode.getProperty("loadMore").getString();
                }
            } catch (final ValueFormatException e) {
                LOGGER.debug("ValueFormatException :", e);
            } catch (final PathNotFoundException e) {
                LOGGER.debug("PathNotFoundException :", e);
            } catch (final RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
        }

        return loadMoreText;
    }

    /**
     * This method used to get videos from config page.
     * 
     * @param request
     * @return
     */
    private VideosVo getVideos(SlingHttpServletRequest request) {
        // One optional property per section video. Each name drops the Video suffix, for example
        // homeVideo becomes home.
        final VideosVo videosVo = new VideosVo();
        this.resource = getResource(request);
        if (null != this.resource) {
            final Node globalConfigNode = this.resource.adaptTo(Node.class);
            try {
                if (globalConfigNode.hasProperty("homeVideo")) {
                    final String homeVideo = globalConfigNode.getProperty("homeVideo").getString();
                    videosVo.setHome(homeVideo);
                }
                if (globalConfigNode.hasProperty("contactVideo")) {
                    final String contactVideo = globalConfigNode.getProperty("contactVideo").getString();
                    videosVo.setContact(contactVideo);
                }
                if (globalConfigNode.hasProperty("workVideo")) {
                    final String workVideo = globalConfigNode.getProperty("workVideo").getString();
                    videosVo.setWork(workVideo);
                }
                if (globalConfigNode.hasProperty("aboutVideo")) {
                    final String aboutVideo = globalConfigNode.getProperty("aboutVideo").getString();
                    videosVo.setAbout(aboutVideo);
                }
                if (globalConfigNode.hasProperty("cultureVideo")) {
                    final String cultureVideo = globalConfigNode.getProperty("cultureVideo").getString();
                    videosVo.setCulture(cultureVideo);
                }
                if (globalConfigNode.hasProperty("newsVideo")) {
                    final String newsVideo = globalConfigNode.getProperty("newsVideo").getString();
                    videosVo.setNews(newsVideo);
                }
            } catch (final ValueFormatException e) {
                LOGGER.debug("ValueFormatException :", e);
            } catch (final PathNotFoundException e) {
                LOGGER.debug("PathNotFoundException :", e);
            } catch (final RepositoryException e) {
                LOGGER.debug("RepositoryException :", e);
            }
        }
        return videosVo;
    }

    /**
     * Finds the config page parsys for the current locale, then scans its direct children for the
     * global configuration component.
     */
    private Resource getResource(SlingHttpServletRequest request) {

        // get resource from config page based on resource type
        this.locale = LangUtil.getLocale(request);
        // Reset so that a locale other than en_us or en_gb returns null, not a resource left by an
        // earlier getter.
        this.resource = null;
        if ("en_us".equalsIgnoreCase(this.locale)) {
            this.resource = request.getResourceResolver().getResource(
                    "/content/the-community/en-us/config/jcr:content/parsys");
        } else if ("en_gb".equalsIgnoreCase(this.locale)) {
            this.resource = request.getResourceResolver().getResource(
                    "/content/the-community/en-gb/config/jcr:content/parsys");
        }
        // If the parsys exists but no child matches, or the scan throws, the parsys resource
        // itself is returned, not null.
        if (this.resource != null) {
            final Node compNode = this.resource.adaptTo(Node.class);
            if (compNode != null) {
                try {
                    final NodeIterator nodes = compNode.getNodes();
                    // Only direct children are scanned, in repository order. The first child whose
                    // type matches, ignoring letter case, ends the loop, so any further global
                    // configuration component is ignored.
                    while (nodes.hasNext()) {
                        final Node node = (Node) nodes.next();
                        if (node.hasProperty("sling:resourceType")) {
                            final String slingResource = node.getProperty("./sling:resourceType").getString();
                            if (slingResource.equalsIgnoreCase(ConfigHelper.SLINGRESOURCEGLOBALCONFIGCOMP)) {
                                // Resolved again by path so that callers get a Resource rather
                                // than the JCR Node.
                                this.resource = request.getResourceResolver().getResource(node.getPath());
                                break;
                            }
                        }
                    }
                } catch (final RepositoryException e) {
                    LOGGER.debug("RepositoryException occourred while generating json for TextComponent", e);
                }
            }

        }
        // The result also stays in this.resource, and every caller immediately assigns the
        // returned value to that same field.
        return this.resource;
    }

}
