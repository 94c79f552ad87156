package com.calranix.helper.page;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.wcm.testing.mock.aem.junit5.AemContext;
import io.wcm.testing.mock.aem.junit5.AemContextExtension;

import org.apache.sling.api.resource.ResourceResolver;
import org.apache.sling.testing.mock.sling.ResourceResolverType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(AemContextExtension.class)
class PropertyHelperTest {

    /**
     * Two levels below the locale root, so its expected fragment is "#about/team", the part after
     * "/en-us/".
     */
    private static final String ABOUT_TEAM = "/content/the-community/en-us/about/team";

    private final AemContext context = new AemContext(ResourceResolverType.JCR_MOCK);

    private ResourceResolver resolver;

    @BeforeEach
    void setUp() {
        context.create().page("/content/the-community");
        context.create().page("/content/the-community/en-us");
        context.create().page("/content/the-community/en-us/about");
        context.create().page(ABOUT_TEAM);
        // A plain resource, not a page, so it is outside any page.
        context.create().resource("/content/dam/the-community/report.pdf");
        resolver = context.resourceResolver();
    }

    @Test
    void shortenedUrlLeavesNullAndExternalSchemesAlone() {
        assertNull(PropertyHelper.getShortenedURL(resolver, null, false));
        assertEquals("http://x.example/a", PropertyHelper.getShortenedURL(resolver, "http://x.example/a", false));
        assertEquals("https://x.example/a", PropertyHelper.getShortenedURL(resolver, "https://x.example/a", false));
        assertEquals("mailto:a@x.example", PropertyHelper.getShortenedURL(resolver, "mailto:a@x.example", false));
    }

    @Test
    void shortenedUrlTurnsPagePathIntoFragmentAfterLocaleUnlessLocaleRequired() {
        // The resolver overload and the request overload are expected to give the same fragment
        // for the same path.
        assertEquals("#about/team", PropertyHelper.getShortenedURL(resolver, ABOUT_TEAM, false));
        assertEquals("#about/team", PropertyHelper.getShortenedURL(context.request(), ABOUT_TEAM));
        // With the locale flag true, the result is whatever resolver.map gives for the path, with
        // no fragment.
        assertEquals(resolver.map(ABOUT_TEAM), PropertyHelper.getShortenedURL(resolver, ABOUT_TEAM, true));
        // the locale root's mapped path has no "/en-us/" segment: it comes back as it is
        assertEquals("/content/the-community/en-us", PropertyHelper.getShortenedURL(resolver, "/content/the-community/en-us", false));
        // The suffix is appended even when the path itself comes back unchanged.
        assertEquals("/content/the-community/en-us?c=us",
                PropertyHelper.getCareerJobShortenedURL(resolver, "/content/the-community/en-us", false, "?c=us"));
    }

    @Test
    void shortenedUrlLeavesPathOutsideAnyPageUnchanged() {
        assertEquals("/content/dam/the-community/report.pdf",
                PropertyHelper.getShortenedURL(resolver, "/content/dam/the-community/report.pdf", false));
    }

    @Test
    void shortenedUrlPrependsHttpToBareHost() {
        assertEquals("http://www.x.example", PropertyHelper.getShortenedURL(resolver, "www.x.example", false));
    }

    @Test
    void careerJobUrlKeepsEmptyAndMailtoAndAppendsCountry() {
        // An empty link stays empty and gets no suffix. A mailto link also gets none, while a page
        // fragment does: "#about/team?c=us".
        assertEquals("", PropertyHelper.getCareerJobShortenedURL(resolver, "", false, "?c=us"));
        assertEquals("#about/team?c=us", PropertyHelper.getCareerJobShortenedURL(resolver, ABOUT_TEAM, false, "?c=us"));
        assertEquals("mailto:a@x.example",
                PropertyHelper.getCareerJobShortenedURL(resolver, "mailto:a@x.example", false, "?c=us"));
    }
}
