/*
 * Builds small page trees under the locale root and calls the static listing methods of
 * PageListingHelper. It checks which child pages are listed, in what order, and which fields of
 * each PagePropertyVo are filled. A second test checks that a listing gathers the components of
 * each child page into typed value objects.
 */
package com.calranix.helper.page;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.calranix.model.page.PagePropertyVo;
import com.calranix.model.text.TextVo;
import com.day.cq.wcm.api.Page;

import io.wcm.testing.mock.aem.junit5.AemContext;
import io.wcm.testing.mock.aem.junit5.AemContextExtension;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.sling.testing.mock.sling.ResourceResolverType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(AemContextExtension.class)
class PageListingHelperTest {

    private final AemContext context = new AemContext(ResourceResolverType.JCR_MOCK);

    @BeforeEach
    void setUp() {
        // The site root and the locale root exist in every test; the pages under test hang below
        // them.
        context.create().page("/content/the-community");
        context.create().page("/content/the-community/en-us");
    }

    @Test
    void multiPageListingHidesFlaggedPagesAndFillsNavFields() {
        Page news = context.create().page("/content/the-community/en-us/news");
        // hideInNav "TRUE" hides this page. "yes" and "false" below do not, so only a true value,
        // in some letter case, counts.
        context.create().page(news, "hidden", null, "jcr:title", "Hidden", "hideInNav", "TRUE");
        // featuredorder is stored as the string "3" and is expected back as the int 3. This page
        // has no title2, yet getTitle2 gives "Shown", so title2 falls back to jcr:title.
        context.create().page(news, "shown", null, "jcr:title", "Shown", "hideInNav", "yes", "featuredorder", "3");
        context.create().page(news, "second", null, "jcr:title", "Plain", "hideInNav", "false", "title2", "Second");

        List<PagePropertyVo> listed = PageListingHelper.getMultiPagePropertyListing(context.request(), news, false);

        // The hidden page is dropped and the others keep their creation order.
        assertEquals(Arrays.asList("shown", "second"),
                listed.stream().map(PagePropertyVo::getSlug).collect(Collectors.toList()));
        // With filterNav false, parent holds the listed page's name, "news". With filterNav true,
        // parent is the empty string.
        assertEquals("news", listed.get(0).getParent());
        assertEquals(3, listed.get(0).getFeaturedOrder());
        assertEquals("Shown", listed.get(0).getTitle2());
        assertEquals("Second", listed.get(1).getTitle2());

        List<PagePropertyVo> filterNav = PageListingHelper.getMultiPagePropertyListing(context.request(), news, true);
        assertEquals("", filterNav.get(0).getParent());
        assertEquals("", filterNav.get(1).getParent());
    }

    @Test
    void pageListingAddsEachChildPagesComponents() {
        Page stories = context.create().page("/content/the-community/en-us/stories", null, "Stories");
        // A child page of a content-page type, with a parsys that holds one text component.
        Page story = context.create().page(stories, "story", null,
                "sling:resourceType", "the-community/components/page/content");
        context.create().resource(story, "parsys", "sling:resourceType", "wcm/foundation/components/parsys");
        // The text "a\n\nb" is expected to become the paragraphs a and b; the empty line gives no
        // paragraph.
        context.create().resource(story, "parsys/text", "sling:resourceType", "the-community/components/content/text",
                "title", "Hello", "text", "a\n\nb");

        // The slug is the name of the page passed in, "stories". The components come from its
        // child page's parsys, giving exactly one.
        PagePropertyVo listing = PageListingHelper.getPageListing(context.request(), stories);

        assertEquals("stories", listing.getSlug());
        assertEquals(1, listing.getComponents().size());
        // assertInstanceOf both checks the type and returns the casted value for the next asserts.
        TextVo text = assertInstanceOf(TextVo.class, listing.getComponents().get(0));
        assertEquals("Hello", text.getTitle());
        assertEquals(Arrays.asList("a", "b"), text.getParagraphs());
    }
}
