/*
 * Publishes site-wide settings as an OSGi configuration component whose values are read through
 * static methods: error page, base path, an XML file path, default keywords and description, and
 * cache invalidation hosts. The constant in each @Property field is the lookup key, and the
 * annotation's value is its default. activate and modified copy the component's property
 * dictionary into a static volatile field, which getStringPropertyValue and getArrayPropertyValue
 * read; string values pass through unescapeXML first. Any getter call made before activate or
 * setProps has stored a dictionary throws NullPointerException.
 */
package com.calranix.helper.config;

import java.util.Dictionary;
import java.util.regex.Pattern;

import org.apache.felix.scr.annotations.Activate;
import org.apache.felix.scr.annotations.Component;
import org.apache.felix.scr.annotations.Modified;
import org.apache.felix.scr.annotations.Properties;
import org.apache.felix.scr.annotations.Property;
import org.apache.felix.scr.annotations.PropertyUnbounded;
import org.apache.felix.scr.annotations.Service;
import org.osgi.framework.BundleContext;
import org.osgi.service.component.ComponentContext;
import org.osgi.service.component.ComponentException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Component(immediate = true, label = "The Community Config Service", description = "The Community Configuration Service", metatype = true)
@Properties({ @Property(name = "service.description", value = "The Community Configuration Service"),
        @Property(name = "service.vendor", value = "LAC") })
@Service(GlobalConfig.class)
/**
 * The Community Global Configuration Service.
 * 
 */
public class GlobalConfig {
    /**
     * The static SLF4J logger.
     * 
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(GlobalConfig.class);

    private static final Pattern AMP_PATTERN = Pattern.compile("&(?:amp|#0*+38|#x0*+26);");

    private static final Pattern APOS_PATTERN = Pattern.compile("&(?:apos|#0*+39|#x0*+27);");

    private static final Pattern QUOT_PATTERN = Pattern.compile("&(?:quot|#0*+34|#x0*+22);");

    private static final Pattern LT_PATTERN = Pattern.compile("&(?:lt|#0*+60|#x0*+3[cC]);");

    private static final Pattern GT_PATTERN = Pattern.compile("&(?:gt|#0*+62|#x0*+3[eE]);");

    @Property(label = "The Community error page", value = "/content/the-community/en-us/pagenotfound.html", description = "LAC.com 404 error page")
    public static final String THECOMMUNITY404ERRORPAGE = "TheCommunity_COM_404_ERROR_PAGE";

    // Example: getStringPropertyValue(THECOMMUNITYBASEPATH) looks up "TheCommunity_COM_BASE_PATH"
    // and, with no override, returns "/content/the-community/".
    @Property(label = "The Community Base Path", value = "/content/the-community/", description = "The Community Base Path")
    public static final String THECOMMUNITYBASEPATH = "TheCommunity_COM_BASE_PATH";

    @Property(label = "The Community Taleo XML Path", value = "/home/ftpuser/Lac_Jobs.xml", description = "The Community Taleo XML Path")
    public static final String THECOMMUNITYTALEOXMLPATH = "TheCommunity_TALEO_XML_PATH";

    @Property(label = "Keywords", value = "The Community", description = "The Community Default keywords")
    public static final String THECOMMUNITYDEFAULTKEYWORDS = "TheCommunity_DEFAULT_KEYWORDS";

    @Property(label = "Description", value = "The Community Description", description = "The Community Default description")
    public static final String THECOMMUNITYDEFAULTDESCRIPTION = "TheCommunity_DEFAULT_DESCRIPTION";
    
    // Declared as an unbounded array, so it is meant for getArrayPropertyValue;
    // getStringPropertyValue would pass a String[] through String.valueOf and return the array's
    // toString form.
    @Property(label = "The Community Apache Server Path", value = "", unbounded = PropertyUnbounded.ARRAY, description = "Add Webserver( Fully Qualified Address starts with http or https")
    public static final String THECOMMUNITYCACHEINVALIDATIONHOST = "TheCommunity_CACHE_INVALIDATION_HOST";

    /**
     * Represents properties of this component.
     */
    private static volatile Dictionary props;

    /**
     * The OSGi ComponentContext.
     */
    private static volatile ComponentContext componentContext;

    /**
     * Returns configured String property.
     * 
     * @param propName
     *            The configured property name
     * @return Configured property value as a String
     */
    public static String getStringPropertyValue(String propName) {
        // A key absent from the dictionary gives a message string containing the key, not null, so
        // a null check cannot tell a missing setting from a configured one.
        String stringProp = unescapeXML(props.get(propName));
        if (stringProp != null) {
            return stringProp;
        } else {
            return "String property does not exist in configuration: " + propName;
        }
    }

    /**
     * Returns configured String array property.
     * 
     * @param propName
     *            The configured property name
     * @return Configured property value as a String array
     */
    public static String[] getArrayPropertyValue(String propName) {
        // Unlike getStringPropertyValue, no unescaping is applied here, and a missing key returns
        // null rather than a message.
        Object property = props.get(propName);
        String[] stringArrayProp = null;
        if (property instanceof String) {
            stringArrayProp = new String[1];
            stringArrayProp[0] = (String) property;
        } else if (property instanceof String[]) {
            stringArrayProp = (String[]) property;
        }
        return stringArrayProp;
    }

    /**
     * Method to unescape XML characters.
     * 
     * @param xmlToEscape
     *            xmlToEscape String to unescape XML characters from
     * @return a String with cleaned up XML escapes.
     */
    public static String unescapeXML(Object xmlToEscape) {

        if (xmlToEscape == null) {
            return null;
        }

        String escapedString = String.valueOf(xmlToEscape);

        // No replacement in this group emits "&", so these four can run in any order among
        // themselves.
        escapedString = APOS_PATTERN.matcher(escapedString).replaceAll("'");
        escapedString = QUOT_PATTERN.matcher(escapedString).replaceAll("\"");
        escapedString = LT_PATTERN.matcher(escapedString).replaceAll("<");
        escapedString = GT_PATTERN.matcher(escapedString).replaceAll(">");

        // Decoding "&" last keeps this to one level: "&amp;gt;" becomes "&gt;".
        escapedString = AMP_PATTERN.matcher(escapedString).replaceAll("&");

        return escapedString;
    }

    @Activate
    protected void activate(ComponentContext componentContext) {
        try {
            LOGGER.info("The Community Config Service Activated");
            // The fields are static, so all callers see the values of the most recently activated
            // instance.
            GlobalConfig.componentContext = componentContext;
            GlobalConfig.props = componentContext.getProperties();
        } catch (ComponentException e) {
            LOGGER.error("Error occured in activate method", e);
        }
    }

    @Modified
    protected void modified(ComponentContext componentContext) {
        try {
            LOGGER.info("The Community Config Service Modified");
            // The context kept from activate is not replaced, only the property dictionary.
            GlobalConfig.props = componentContext.getProperties();
        } catch (ComponentException e) {
            LOGGER.error("Error occured in modified method", e);
        }
    }

    /**
     * Returns the bundle context of the component.
     * 
     * @return the bundle context.
     */
    public static BundleContext getBundleContext() {
        // Needs a context from activate or setCompContext; otherwise this throws
        // NullPointerException.
        return GlobalConfig.componentContext.getBundleContext();
    }

    /**
     * Set the props.
     * 
     * @param componentContext
     */
    public static void setProps(ComponentContext componentContext) {
        // Stores the context's dictionary directly, without the logging or ComponentException
        // handling that activate adds.
        GlobalConfig.props = componentContext.getProperties();
    }

    /**
     * Set the component context.
     * 
     * @param componentContext
     */
    public static void setCompContext(ComponentContext componentContext) {
        GlobalConfig.componentContext = componentContext;
    }
}
