/*
 * Tests the text helpers of CommonUtil. These split rich text into paragraphs, split textarea
 * values into lines with and without HTML wrapping, and read the themelight and enabled flags. The
 * flags are read from JCR nodes created in the mock repository, or from a plain string.
 */
package com.calranix.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.wcm.testing.mock.aem.junit5.AemContext;
import io.wcm.testing.mock.aem.junit5.AemContextExtension;

import java.util.Arrays;
import java.util.Collections;

import javax.jcr.Node;

import org.apache.sling.testing.mock.sling.ResourceResolverType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(AemContextExtension.class)
class CommonUtilTest {

    private final AemContext context = new AemContext(ResourceResolverType.JCR_MOCK);

    @Test
    void richTextArrayPairsParagraphsAndSkipsOnlyExactNbsp() {
        // Only the text inside each paragraph element is kept; " between " outside them is
        // dropped.
        assertEquals(Arrays.asList("a", "b"), CommonUtil.getRichTextArray("<p>a</p> between <p>b</p>"));
        // A paragraph that is exactly one non-breaking-space entity is skipped in either case. The
        // next assert keeps "&nbsp; " with a trailing space and a doubled entity.
        assertEquals(Collections.emptyList(), CommonUtil.getRichTextArray("<p>&nbsp;</p><p>&NBSP;</p>"));
        assertEquals(Arrays.asList("&nbsp; ", "&nbsp;&nbsp;"),
                CommonUtil.getRichTextArray("<p>&nbsp; </p><p>&nbsp;&nbsp;</p>"));
    }

    @Test
    void textAreaDataDropsEmptyLines() {
        // Lines are split on "\n" and empty lines are dropped, so a trailing newline adds nothing.
        assertEquals(Arrays.asList("a", "b"), CommonUtil.getTextAreaData("a\n\nb\n"));
        // Only "\n" splits lines, so "\r" stays at the end of "a".
        assertEquals(Arrays.asList("a\r", "b"), CommonUtil.getTextAreaData("a\r\nb"));
    }

    @Test
    void textAreaDataForEditWrapsEveryLineButTrailingNewlinesAddNothing() {
        // Here the empty middle line is kept and wrapped as "<p></p>". The two trailing newlines
        // still add no entries.
        assertEquals(Arrays.asList("<p>a</p>", "<p></p>", "<p>b</p>"),
                CommonUtil.getTextAreaDataForEdit("a\n\nb\n\n"));
    }

    @Test
    void nodeFlagsNeedExactTrueWhileStringFlagIgnoresCase() {
        // The flags are stored as string properties on the node.
        Node lower = context.create().resource("/content/flags/lower", "themelight", "true", "enabled", "true")
                .adaptTo(Node.class);
        Node upper = context.create().resource("/content/flags/upper", "themelight", "TRUE", "enabled", "True")
                .adaptTo(Node.class);
        Node none = context.create().resource("/content/flags/none").adaptTo(Node.class);

        assertEquals(1, CommonUtil.getThemeLightData(lower));
        assertEquals(1, CommonUtil.getEnabledData(lower));
        // On a node only the exact value "true" gives 1. "TRUE" and "True" give 0, as does a node
        // without the property.
        assertEquals(0, CommonUtil.getThemeLightData(upper));
        assertEquals(0, CommonUtil.getEnabledData(upper));
        assertEquals(0, CommonUtil.getThemeLightData(none));
        assertEquals(0, CommonUtil.getEnabledData(none));

        // The string form ignores case. "yes" and null give 0.
        assertEquals(1, CommonUtil.getEnabledAndThemeData("TRUE"));
        assertEquals(1, CommonUtil.getEnabledAndThemeData("true"));
        assertEquals(0, CommonUtil.getEnabledAndThemeData("yes"));
        assertEquals(0, CommonUtil.getEnabledAndThemeData(null));
    }
}
