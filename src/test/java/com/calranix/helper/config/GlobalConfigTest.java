/*
 * Tests the static XML-unescaping helper and the static property getters of GlobalConfig. Because
 * the getters are static, each getter test first registers and activates GlobalConfig through the
 * mock OSGi context with its own property map. It then reads values back through the class, never
 * through the instance.
 */
package com.calranix.helper.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.wcm.testing.mock.aem.junit5.AemContext;
import io.wcm.testing.mock.aem.junit5.AemContextExtension;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(AemContextExtension.class)
class GlobalConfigTest {

    /**
     * The default resource resolver type is enough here, as no JCR node is needed.
     */
    private final AemContext context = new AemContext();

    @Test
    void unescapeXmlDecodesEachEntityFormOneLevelOnly() {
        // Named entities decode. The next lines show that decimal references with leading zeros,
        // and hex references in either case with leading zeros, decode to the same characters.
        assertEquals("<>\"'&", GlobalConfig.unescapeXML("&lt;&gt;&quot;&apos;&amp;"));
        assertEquals("<>\"'&", GlobalConfig.unescapeXML("&#60;&#62;&#34;&#39;&#38;"));
        assertEquals("<>\"'&", GlobalConfig.unescapeXML("&#060;&#0062;&#00034;&#039;&#0038;"));
        assertEquals("<<>>\"'&", GlobalConfig.unescapeXML("&#x3c;&#x003C;&#x3e;&#x0003E;&#x22;&#x027;&#x0026;"));
        // Decoding runs one level only: "&amp;lt;" gives "&lt;", not "<".
        assertEquals("&lt;", GlobalConfig.unescapeXML("&amp;lt;"));
        // Unknown entities and a bare ampersand pass through unchanged, and null input gives null.
        assertEquals("&unknown; & a", GlobalConfig.unescapeXML("&unknown; & a"));
        assertNull(GlobalConfig.unescapeXML(null));
    }

    @Test
    void stringPropertyIsUnescapedDefaultedOrReportedMissing() {
        Map<String, Object> props = new HashMap<>();
        // The value is stored escaped, and the getter is expected to return it unescaped.
        props.put(GlobalConfig.THECOMMUNITYDEFAULTDESCRIPTION, "Tom &amp; Jerry");
        context.registerInjectActivateService(GlobalConfig.class, props);

        assertEquals("Tom & Jerry", GlobalConfig.getStringPropertyValue(GlobalConfig.THECOMMUNITYDEFAULTDESCRIPTION));
        // KEYWORDS is not in the map, yet "The Community" is expected, so an unset property falls
        // back to a default.
        assertEquals("The Community", GlobalConfig.getStringPropertyValue(GlobalConfig.THECOMMUNITYDEFAULTKEYWORDS));
        // An unknown key gives a message string rather than null or an exception.
        assertEquals("String property does not exist in configuration: nope",
                GlobalConfig.getStringPropertyValue("nope"));
    }

    @Test
    void arrayPropertyWrapsStringKeepsArrayAndRejectsOtherTypes() {
        Map<String, Object> props = new HashMap<>();
        props.put("single", "a");
        props.put("many", new String[] { "a", "b" });
        // A number is neither String nor String[], so its getter result is expected to be null,
        // the same as for a key that is absent.
        props.put("number", 5);
        context.registerInjectActivateService(GlobalConfig.class, props);

        // A single String is wrapped into a one-element array, and a String[] comes back with the
        // same elements.
        assertArrayEquals(new String[] { "a" }, GlobalConfig.getArrayPropertyValue("single"));
        assertArrayEquals(new String[] { "a", "b" }, GlobalConfig.getArrayPropertyValue("many"));
        assertNull(GlobalConfig.getArrayPropertyValue("number"));
        assertNull(GlobalConfig.getArrayPropertyValue("absent"));
    }
}
