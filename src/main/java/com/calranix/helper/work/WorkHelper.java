/*
 * Assembles one WorkItemVo for a work listing page. It holds case study entries found under a
 * locale-specific case-study section, meta from the parent page's jcr:content, and the settings of
 * the case study list and client list components. getCaseStudiesList drives the work: it collects
 * entries, then meta, then calls getCaseStudyList and getClientList. getCaseStudiesJSON serialises
 * that same result. Only en_us and en_gb map to content sections, and the resolver and resource
 * fields are reassigned by each lookup. The WorkItemVo instance lives as long as the helper, so
 * repeated calls on one object modify and return the same value object.
 */
package com.calranix.helper.work;

import com.day.cq.wcm.api.Page;
import com.day.cq.wcm.api.PageManager;
import com.calranix.helper.meta.MetaHelper;
import com.calranix.model.featuredcasestudy.FeaturedCasestudyListsVo;
import com.calranix.model.work.WorkItemVo;
import com.calranix.model.work.WorkVo;
import com.calranix.utilities.CommonUtil;
import com.calranix.utilities.JSONUtils;
import com.calranix.utilities.LangUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;

import org.apache.felix.scr.annotations.Reference;
import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.api.resource.Resource;
import org.apache.sling.api.resource.ResourceResolver;
import org.apache.sling.api.resource.ResourceResolverFactory;
import org.apache.sling.jcr.api.SlingRepository;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds the work page data: case studies, meta, projects and clients lists.
 */
public class WorkHelper {
    /** The LOGGER object */
    private static final Logger LOGGER = LoggerFactory.getLogger(WorkHelper.class);

    /** The repository. */
    @Reference
    private static SlingRepository repository;

    /** The resolver factory. */
    @Reference
    private static ResourceResolverFactory resolverFactory;

    /**
     * Overwritten on every call with the request's resolver and the locale's content path, or
     * with null for a locale other than en_us or en_gb.
     */
    @Reference
    private ResourceResolver resolver;
    /**
     * Reassigned by each lookup method to the locale's section, or set to null when the locale is
     * neither en_us nor en_gb.
     */
    @Reference
    private Resource resource;
    /** casestudy object. */
    private final WorkItemVo workItemVo = new WorkItemVo();

    /**
     * Holds the parent page's jcr:content resource from the latest getCaseStudiesList call, or
     * null when that page has no such child.
     */
    private Resource contentResource;

    /**
     * To get case studies json.
     *
     * @return the case studies list json
     */
    public String getCaseStudiesJSON(SlingHttpServletRequest request,String parentPagePath) {

        // The JSON carries items, meta, projects and clients together, because it serialises the
        // full object built by getCaseStudiesList.
        return JSONUtils.convertToJson(getCaseStudiesList(request,parentPagePath));
    }

    /**
     * To get case studies.
     *
     * @return the case studies list
     */
    public WorkItemVo getCaseStudiesList(SlingHttpServletRequest request,String parentPagePath) {
        PageManager pageManager = request.getResourceResolver().adaptTo(PageManager.class);
        // The containing page is read only on the portfolio-domain branch, where its name becomes
        // the middle segment of each entry's urlpath.
        Page parentPage = pageManager.getContainingPage(parentPagePath);
        String domain = "";

        // The request host decides the URL form used below. If the URL cannot be parsed, domain
        // keeps its initial value, the exception is only logged, and the default form is used.
        try {
			domain = new URL(request.getRequestURL().toString()).getHost();
		} catch (MalformedURLException e1) {
			LOGGER.debug("MalformedURLException :",e1);
		}
        final String locale = LangUtil.getLocale(request);
        resolver = request.getResourceResolver();
        resource = null;
        // Locale comparison ignores case, so EN_US and en_us both pick the US section. Any other
        // locale leaves resource null and skips the whole case study scan.
        if ("en_us".equalsIgnoreCase(locale)) {
            resource = resolver.resolve("/content/the-community/en-us/case-study");
        } else if ("en_gb".equalsIgnoreCase(locale)) {
            resource = resolver.resolve("/content/the-community/en-gb/case-study");
        }
        if (null != resource) {
            final Page caseStudiesParentPage = resource.adaptTo(Page.class);
            final Iterator<Page> children = caseStudiesParentPage.listChildren();
            WorkVo workVo;
            Node caseStudyNode = null;

            final List<WorkVo> caseStudiesList = new ArrayList<WorkVo>();
            // Each child page's node is walked exactly three levels deep, and nodes at other
            // depths are never examined. Every third-level node named casestudydetail becomes one
            // entry, so a single page can contribute several entries.
            while (children.hasNext()) {
                final Page caseStudyPage = children.next();
                final Node caseStudiesNode = caseStudyPage.adaptTo(Node.class);
                // The catch sits inside the per-page loop. A RepositoryException stops only the
                // current page's scan, later pages are still read, and entries already added from
                // the failing page stay in the list.
                try {
                    NodeIterator nodes = caseStudiesNode.getNodes();
                    while (nodes.hasNext()) {

                        Node innerNode = nodes.nextNode();
                        if (innerNode.hasNodes()) {
                            NodeIterator nodes1 = innerNode.getNodes();
                            while (nodes1.hasNext()) {
                                Node lastNode = nodes1.nextNode();

                                if (lastNode.hasNodes()) {
                                    NodeIterator nodes2 = lastNode.getNodes();
                                    while (nodes2.hasNext()) {
                                        caseStudyNode = nodes2.nextNode();
                                        if ("casestudydetail".equals(caseStudyNode.getName())) {
                                            workVo = new WorkVo();
                                            // If the host contains the portfolio domain string, id
                                            // is the bare page name and urlpath is built from
                                            // names. For example, the en_us section with a parent
                                            // page named work gives /en-us/work/case-study.
                                            // Otherwise id gets a .html suffix and urlpath is the
                                            // section's repository path.
                                            if (domain.contains("portfolio-site.example")) {
                                                workVo.setId(caseStudyPage.getName());
                                                workVo.setUrlpath(
                                                        "/" + caseStudiesParentPage.getParent().getName() + "/"
                                                                + parentPage.getName() + "/"
                                                                + caseStudiesParentPage.getName());
                                            } else {
                                                workVo.setId(caseStudyPage.getName() + ".html");
                                                workVo.setUrlpath(caseStudiesParentPage.getPath());
                                            }

                                            if (caseStudyNode.hasProperty("client")) {
                                                workVo.setClient(caseStudyNode.getProperty("client").getString());
                                            }
                                            if (caseStudyNode.hasProperty("listingTitle")) {
                                                workVo.setTitle(caseStudyNode.getProperty("listingTitle").getString());
                                            }
                                            if (caseStudyNode.hasProperty("location")) {
                                                workVo.setLocation(caseStudyNode.getProperty("location").getString());
                                            }
                                            if (caseStudyNode.hasProperty("thumbNailImage")) {
                                                workVo.setImage(caseStudyNode.getProperty("thumbNailImage").getString());
                                            }



                                            // featured becomes 1 when the property reads on or
                                            // true in any case, and 0 when the property is absent.
                                            // Any other value leaves featured at the WorkVo
                                            // default.
                                            if (caseStudyNode.hasProperty("featured")) {
                                                String featuredData = caseStudyNode.getProperty("featured").getString();

                                                if ("on".equalsIgnoreCase(featuredData) || "true".equalsIgnoreCase(featuredData)) {
                                                    workVo.setFeatured("1");
                                                }
                                            } else {
                                                workVo.setFeatured("0");
                                            }
                                            caseStudiesList.add(workVo);
                                            // The same list is passed to setItems after every add.
                                            // Items is therefore set once any entry is found, and
                                            // stays untouched if none is found.
                                            workItemVo.setItems(caseStudiesList);
                                        }

                                    }
                                }

                            }
                        }
                    }
                } catch (RepositoryException e) {

                	  LOGGER.debug("RepositoryException", e);
                }
            }

        }


        // Meta is read from the parent page's jcr:content whatever the locale. If that resource or
        // its node is missing, meta keeps whatever the shared WorkItemVo already held.
        contentResource = request.getResourceResolver().getResource(parentPagePath + "/jcr:content");
        if (contentResource != null) {
            final Node contentNode = contentResource.adaptTo(Node.class);

            if (contentNode != null) {
                workItemVo.setMeta(new MetaHelper().getProperties(request, contentNode));
            }
        }

        // Both list settings are read after items and meta. Each does its own locale lookup, which
        // reassigns resolver and resource again.
        workItemVo.setProjects(getCaseStudyList(request));

        workItemVo.setClients(getClientList(request));

        return workItemVo;
    }

    /**
     * Looks up the locale's clients section and reads enabled and themelight from nodes named
     * clientlist exactly three levels down. When several nodes match, later ones overwrite earlier
     * values. A property missing on a later match leaves the earlier value or the default in
     * place.
     */
    private FeaturedCasestudyListsVo getClientList(SlingHttpServletRequest request) {
        final FeaturedCasestudyListsVo featuredCasestudyListsVo = new FeaturedCasestudyListsVo();
        final String locale = LangUtil.getLocale(request);
        resolver = request.getResourceResolver();
        resource = null;
        if ("en_us".equalsIgnoreCase(locale)) {
            resource = resolver.resolve("/content/the-community/en-us/clients");
        } else if ("en_gb".equalsIgnoreCase(locale)) {
            resource = resolver.resolve("/content/the-community/en-gb/clients");
        }

        // For an unmapped locale, or a section with no JCR node, clientsNode is null and a fresh
        // FeaturedCasestudyListsVo with default values is returned.
        final Node clientsNode = null != resource ? resource.adaptTo(Node.class) : null;

        if (null != clientsNode) {
            try {
                NodeIterator nodes = clientsNode.getNodes();

                while (nodes.hasNext()) {

                    Node innerNode = nodes.nextNode();
                    if (innerNode.hasNodes()) {
                        NodeIterator nodes1 = innerNode.getNodes();
                        while (nodes1.hasNext()) {
                            Node lastNode = nodes1.nextNode();

                            if (lastNode.hasNodes()) {
                                NodeIterator nodes2 = lastNode.getNodes();
                                while (nodes2.hasNext()) {
                                    Node componentNode = nodes2.nextNode();
                                    if ("clientlist".equals(componentNode.getName())) {
                                        if (componentNode.hasProperty("enabled")) {
                                            featuredCasestudyListsVo.setEnabled(CommonUtil.getEnabledData(componentNode));
                                        }
                                        if (componentNode.hasProperty("themelight")) {
                                            featuredCasestudyListsVo.setThemeLight(CommonUtil.getThemeLightData(componentNode));
                                        }
                                    }

                                }
                            }

                        }
                    }
                }
            } catch (RepositoryException e) {
                // On failure the error is logged and the object is returned with whatever was read
                // before the exception.
                LOGGER.error("RepositoryException:" + e);
            }
        }
        return featuredCasestudyListsVo;
    }

    /**
     * Uses the same three-level walk as getClientList, but over the locale's work section and
     * matching nodes named casestudylist. The result becomes the projects setting on WorkItemVo.
     */
    private FeaturedCasestudyListsVo getCaseStudyList(SlingHttpServletRequest request) {
        final FeaturedCasestudyListsVo featuredCasestudyListsVo = new FeaturedCasestudyListsVo();
        final String locale = LangUtil.getLocale(request);
        resolver = request.getResourceResolver();
        resource = null;
        if ("en_us".equalsIgnoreCase(locale)) {
            resource = resolver.resolve("/content/the-community/en-us/work");
        } else if ("en_gb".equalsIgnoreCase(locale)) {
            resource = resolver.resolve("/content/the-community/en-gb/work");
        }
        // A null node here means an unmapped locale or a section without a JCR node, and the
        // defaults are returned unchanged.
        final Node workNode = null != resource ? resource.adaptTo(Node.class) : null;

        if (null != workNode) {
            try {
                NodeIterator nodes = workNode.getNodes();

                while (nodes.hasNext()) {

                    Node innerNode = nodes.nextNode();
                    if (innerNode.hasNodes()) {
                        NodeIterator nodes1 = innerNode.getNodes();
                        while (nodes1.hasNext()) {
                            Node lastNode = nodes1.nextNode();

                            if (lastNode.hasNodes()) {
                                NodeIterator nodes2 = lastNode.getNodes();
                                while (nodes2.hasNext()) {
                                    Node componentNode = nodes2.nextNode();
                                    if ("casestudylist".equals(componentNode.getName())) {
                                        if (componentNode.hasProperty("enabled")) {
                                            featuredCasestudyListsVo.setEnabled(CommonUtil.getEnabledData(componentNode));
                                        }
                                        if (componentNode.hasProperty("themelight")) {
                                            featuredCasestudyListsVo.setThemeLight(CommonUtil.getThemeLightData(componentNode));
                                        }
                                    }

                                }
                            }

                        }
                    }
                }
            } catch (RepositoryException e) {
                // Values already copied from earlier matches are kept when a later node throws,
                // since the exception only ends the walk.
                LOGGER.error("RepositoryException:" + e);
            }
        }

        return featuredCasestudyListsVo;
    }
}
