/*
 * Checks how the config JSON from ConfigHelper changes with the request's server name. setUp
 * builds a page tree under ROOT and a design footer resource, then points the request at ROOT's
 * jcr:content. Each test sets a host, renders the config for ROOT and parses it with Jackson into
 * plain maps and lists. It then compares the slug list, the path of each navigation entry and the
 * footer's privacy path against fixed expectations. The host is localhost, a site domain or a
 * brand domain, and a last test uses a parent path with no page.
 */
package com.calranix.helper.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.wcm.testing.mock.aem.junit5.AemContext;
import io.wcm.testing.mock.aem.junit5.AemContextExtension;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.sling.testing.mock.sling.ResourceResolverType;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(AemContextExtension.class)
class ConfigHelperTest {

    /**
     * The locale root. Every page is created under it and every expected path is built from it.
     */
    private static final String ROOT = "/content/the-community/en-us";

    /**
     * The slugs expected on both the site and the brand domain. Each entry is a one-key map, so
     * the list's order is part of the expectation. Most entries lose "content/the-community/", as
     * in "en-us/contact". "landing" keeps the full repository form with ".html", and "case-study"
     * gains a "work/" segment.
     */
    private static final List<Map<String, String>> SHORT_SLUGS = List.of(
            Map.of("home", "en-us"),
            Map.of("case-study", "en-us/work/case-study/:id"),
            Map.of("contact", "en-us/contact"),
            Map.of("jobs", "en-us/jobs/:id"),
            Map.of("about", "en-us/about"),
            Map.of("landing", "content/the-community/en-us.html"),
            Map.of("contactid", "en-us/contact/:id"));

    /**
     * The navigation paths expected on localhost and on the site domain. Map.of has no order, but
     * it is compared with the LinkedHashMap from navigationPaths by entries, so order does not
     * matter. "jobs" and "contactid" carry no ".html", while "case-study" ends in ".html/id".
     */
    private static final Map<String, String> REPOSITORY_NAV = Map.of(
            "home", "/content/the-community/en-us.html",
            "case-study", "/content/the-community/en-us/case-study.html/id",
            "contact", "/content/the-community/en-us/contact.html",
            "jobs", "/content/the-community/en-us/jobs",
            "about", "/content/the-community/en-us/about.html",
            "config", "/content/the-community/en-us/config.html",
            "contactid", "/content/the-community/en-us/contact");

    /**
     * JCR_MOCK backs the resolver with a mocked JCR repository rather than the resource-only
     * default.
     */
    private final AemContext context = new AemContext(ResourceResolverType.JCR_MOCK);

    @BeforeEach
    void setUp() {
        context.create().page("/content/the-community", null, "The Community");
        context.create().page(ROOT, null, "English");
        // Creates six child pages, titled by their upper-cased names. The expected slugs also hold
        // "landing" and "contactid", and no page is created for either of them.
        for (String child : new String[] { "home", "case-study", "contact", "jobs", "about", "config" }) {
            context.create().page(ROOT + "/" + child, null, child.toUpperCase());
        }
        // The design footer node holds privacyPolicy "Privacy". The tests expect the privacy link
        // path in the footer section to come out as "content/the-community/en-us/privacy.html" or
        // "en-us/privacy", depending on the host.
        context.create().resource("/etc/designs/the-community/jcr:content/homepage/footer",
                "privacyPolicy", "Privacy");
        // Gives the request the locale root's jcr:content as its resource, as Sling would for a
        // request to that page.
        context.request().setResource(context.resourceResolver().getResource(ROOT + "/jcr:content"));
    }

    @Test
    void offTheSiteDomainSlugsAndNavigationAreRepositoryPaths() throws Exception {
        // On localhost every slug stays a repository path without a leading slash. For example,
        // "home" becomes "content/the-community/en-us/home.html", where the short form is just
        // "en-us".
        Map<String, Object> json = config("localhost");

        assertEquals(List.of(
                Map.of("home", "content/the-community/en-us/home.html"),
                Map.of("case-study", "content/the-community/en-us/case-study/:id"),
                Map.of("contact", "content/the-community/en-us/contact.html"),
                Map.of("jobs", "content/the-community/en-us/jobs/:id"),
                Map.of("about", "content/the-community/en-us/about.html"),
                Map.of("landing", "content/the-community/en-us.html"),
                Map.of("contactid", "content/the-community/en-us/contact/:id")), json.get("slugs"));
        assertEquals(REPOSITORY_NAV, navigationPaths(json));
        assertEquals("content/the-community/en-us/privacy.html", privacyPath(json));
    }

    @Test
    void siteDomainShortensSlugsButNotNavigation() throws Exception {
        // On the site domain only the slugs shorten; the navigation and the footer privacy link
        // keep their repository paths.
        Map<String, Object> json = config("www.site.example");

        assertEquals(SHORT_SLUGS, json.get("slugs"));
        assertEquals(REPOSITORY_NAV, navigationPaths(json));
        assertEquals("content/the-community/en-us/privacy.html", privacyPath(json));
    }

    @Test
    void brandDomainShortensSlugsNavigationAndFooterLinks() throws Exception {
        Map<String, Object> json = config("www.brandsite.example");

        assertEquals(SHORT_SLUGS, json.get("slugs"));
        // On the brand domain the navigation drops "/content/the-community" and ".html". For
        // example, "/content/the-community/en-us/contact.html" becomes "/en-us/contact". "home"
        // and "case-study" take their slug form, with no leading slash.
        assertEquals(Map.of(
                "home", "en-us",
                "case-study", "en-us/work/case-study/:id",
                "contact", "/en-us/contact",
                "jobs", "/en-us/jobs",
                "about", "/en-us/about",
                "config", "/en-us/config",
                "contactid", "/en-us/contact"), navigationPaths(json));
        assertEquals("en-us/privacy", privacyPath(json));
    }

    @Test
    void aParentPathThatIsNoPageGivesNoSlugs() throws Exception {
        // ROOT + "/missing" has no node. assertNull on get passes whether "slugs" is absent or
        // holds JSON null.
        Map<?, ?> json = new ObjectMapper().readValue(new ConfigHelper().getConfigJSON(context.request(), ROOT + "/missing"), Map.class);
        assertNull(json.get("slugs"));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> config(String host) throws Exception {
        // The server name is the only input that differs between the three host tests.
        context.request().setServerName(host);
        // Jackson 1 turns JSON objects into maps and arrays into lists, so the expectations built
        // with List.of and Map.of compare by equals.
        return new ObjectMapper().readValue(new ConfigHelper().getConfigJSON(context.request(), ROOT), Map.class);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> i18n(Map<String, Object> json, String key) {
        // Reads json.i18n.<key>. If either level is missing, this throws and the test fails rather
        // than comparing nulls.
        return (Map<String, Object>) ((Map<String, Object>) json.get("i18n")).get(key);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> navigationPaths(Map<String, Object> json) {
        Map<String, String> paths = new LinkedHashMap<>();
        // Each navigation entry is an object. Only its "path" field is kept, under the entry's
        // name.
        i18n(json, "navigation").forEach((name, entry) -> paths.put(name, ((Map<String, String>) entry).get("path")));
        return paths;
    }

    @SuppressWarnings("unchecked")
    private static String privacyPath(Map<String, Object> json) {
        // Follows i18n.footer.privacy.path.
        return ((Map<String, String>) i18n(json, "footer").get("privacy")).get("path");
    }
}
