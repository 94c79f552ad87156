/*
 * Holds domain URL and content path settings as an OSGi configuration component and serves them to
 * other code through static getters. Each public String constant is a property key, and its
 * @Property annotation supplies the label and default value published through the metatype.
 * activate stores the component context and its property dictionary in static fields, modified
 * replaces only the dictionary, and the getters read whatever was stored last. The getters work
 * only after activate or setProps has run; before that, the null dictionary makes them throw
 * NullPointerException.
 */
package com.calranix.helper.config;

import java.util.Dictionary;
import java.util.regex.Pattern;

import org.apache.felix.scr.annotations.Activate;
import org.apache.felix.scr.annotations.Component;
import org.apache.felix.scr.annotations.Modified;
import org.apache.felix.scr.annotations.Properties;
import org.apache.felix.scr.annotations.Property;
import org.apache.felix.scr.annotations.Service;
import org.osgi.framework.BundleContext;
import org.osgi.service.component.ComponentContext;
import org.osgi.service.component.ComponentException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Component(immediate = true, label = "The Akamai Config Service", description = "The Akamai Config Service", metatype = true)
@Properties({
    @Property(name = "service.description", value = "The Akamai Config Service"),
    @Property(name = "service.vendor", value = "Sapient") })
@Service(AkamaiDomainConfig.class)
/**
 * The Community Akamai Configuration Service.
 * 
 */
public class AkamaiDomainConfig {
    /**
     * The static SLF4J logger.
     * 
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(AkamaiDomainConfig.class);

    // Matches the named entity and decimal or hex references with any number of leading zeros,
    // e.g. "&amp;", "&#38;", "&#x0026;". The possessive "0*+" never backtracks.
    private static final Pattern AMP_PATTERN = Pattern.compile("&(?:amp|#0*+38|#x0*+26);");

    // Same scheme as AMP_PATTERN for the apostrophe: the entity name or its character code in
    // decimal or hex, with any leading zeros.
    private static final Pattern APOS_PATTERN = Pattern.compile("&(?:apos|#0*+39|#x0*+27);");

    private static final Pattern QUOT_PATTERN = Pattern.compile("&(?:quot|#0*+34|#x0*+22);");

    // Hex digits are matched in either case: "&#x3C;" and "&#x3c;" both match.
    private static final Pattern LT_PATTERN = Pattern.compile("&(?:lt|#0*+60|#x0*+3[cC]);");

    private static final Pattern GT_PATTERN = Pattern.compile("&(?:gt|#0*+62|#x0*+3[eE]);");


    // The constant's value is the lookup key; for example, getStringPropertyValue with this
    // constant returns the annotation's default URL unless the configuration overrides it.
    @Property(label = "Sapient Careers Akamai Domain URL", value = "http://www.site-one.example", description = "Configure Sapient Careers Akamai Domain URL")
    public static final String Sapient_Careers_Akamai_Domain_URL = "Sapient_Careers_Akamai_Domain_URL";

    // The default is declared as one comma-separated value; getArrayPropertyValue does not split
    // it, so it comes back as a one-element array unless the configuration stores a String array.
    @Property(label = "Sapient Careers Paths", value = "/content/sapient/en-us,/content/sapient/de-de,/etc/designs/sapientcareers", description = "Configure The Sapient Careers Paths")
    public static final String Sapient_Careers_Paths = "Sapient_Careers_Paths";

    @Property(label = "The Community Akamai Domain URL", value = "http://www.site-two.example", description = "Configure The Community Akamai Domain URL")
    public static final String Community_Akamai_Domain_URL = "Community_Akamai_Domain_URL";

    @Property(label = "The Community Careers Paths", value = "/content/the-community,/etc/designs/the-community", description = "Configure The Community Paths")
    public static final String Community_Careers_Paths = "Community_Careers_Paths";

    @Property(label = "Sapient India Careers Akamai Domain URL", value = "http://www.site-three.example", description = "Sapient India Careers Akamai Domain URL")
    public static final String Sapient_India_Careers_Akamai_Domain_URL = "Sapient_India_Careers_Akamai_Domain_URL";

    @Property(label = "Sapient India Careers Paths", value = "/content/sapient/en-in,/etc/designs/sapient/sic,/etc/designs/sapient/clientlibs/sic", description = "Configure Sapient India Careers Paths")
    public static final String Sapient_India_Careers_Paths = "Sapient_India_Careers_Paths";

    @Property(label = "Sapient Government Services Akamai Domain URL", value = "http://www.site-four.example", description = "Configure Sapient Government Services Akamai Domain URL")
    public static final String Sapient_Government_Services_Akamai_Domain_URL = "Sapient_Government_Services_Akamai_Domain_URL";

    @Property(label = "Sapient Government Services Paths", value = "/content/sgs/en-us,/etc/designs/sgs", description = "Configure Sapient Government Services Paths")
    public static final String Sapient_Government_Services_Paths = "Sapient_Government_Services_Paths";

    @Property(label = "Sapient Nitro Akamai Domain URL", value = "http://www.site-five.example", description = "Configure Sapient Nitro Akamai Domain URL")
    public static final String Sapient_Nitro_Akamai_Domain_URL = "Sapient_Nitro_Akamai_Domain_URL";

    @Property(label = "Sapient Nitro Paths", value = "/content/sapient/en-us,/content/sapient/de-de,/etc/designs/sapientcareers", description = "Configure Sapient Nitro Paths")
    public static final String Sapient_Nitro_Paths = "Sapient_Nitro_Paths";

    @Property(label = "Publicis Sapient Akamai Domain URL", value = "http://site-six.example", description = "Configure Publicis Sapient Akamai Domain URL")
    public static final String Publicis_Sapient_Akamai_Domain_URL = "Publicis_Sapient_Akamai_Domain_URL";

    @Property(label = "Publicis Sapient Paths", value = "/content/psredesign,/etc/designs/psredesign", description = "Configure Publicis Sapient Paths")
    public static final String Publicis_Sapient_Paths = "Publicis_Sapient_Paths";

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
        // props.get is called directly, so a null dictionary throws NullPointerException; a
        // missing key yields null, which unescapeXML passes through, and the method then returns a
        // message naming the key instead of null.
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
        // A single String is wrapped in a one-element array, so "a,b" gives {"a,b"} with no
        // splitting on commas; a String[] is returned as the same array the dictionary holds, and
        // a missing key or any other type gives null.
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

        // Returning null here is what lets getStringPropertyValue detect a missing key.
        if (xmlToEscape == null) {
            return null;
        }

        // String.valueOf accepts any object, so non-String values are unescaped in their toString
        // form.
        String escapedString = String.valueOf(xmlToEscape);

        // None of these four replacements produces an "&", so their order among themselves does
        // not change the result.
        escapedString = APOS_PATTERN.matcher(escapedString).replaceAll("'");
        escapedString = QUOT_PATTERN.matcher(escapedString).replaceAll("\"");
        escapedString = LT_PATTERN.matcher(escapedString).replaceAll("<");
        escapedString = GT_PATTERN.matcher(escapedString).replaceAll(">");

        // "&" is decoded last, so input is unescaped exactly one level. For example, "&amp;lt;"
        // becomes "&lt;", not "<".
        escapedString = AMP_PATTERN.matcher(escapedString).replaceAll("&");

        return escapedString;
    }

    @Activate
    protected void activate(ComponentContext componentContext) {
        try {
            LOGGER.info("The Community Config Service Activated");
            // Both fields are static, so every static getter reads this instance's context and
            // properties until a later activation or setter overwrites them.
            AkamaiDomainConfig.componentContext = componentContext;
            AkamaiDomainConfig.props = componentContext.getProperties();
        } catch (ComponentException e) {
            LOGGER.error("Error occured in activate method", e);
        }
    }

    @Modified
    protected void modified(ComponentContext componentContext) {
        try {
            LOGGER.info("The Community Config Service Modified");
            // Only the dictionary is replaced; the context stored by activate stays in place.
            AkamaiDomainConfig.props = componentContext.getProperties();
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
        // Throws NullPointerException if neither activate nor setCompContext has stored a context.
        return AkamaiDomainConfig.componentContext.getBundleContext();
    }

    /**
     * Set the props.
     * 
     * @param componentContext
     */
    public static void setProps(ComponentContext componentContext) {
        // Writes the same static dictionary that activate writes, so every getter sees these
        // values until the next activate, modified or setProps call.
        AkamaiDomainConfig.props = componentContext.getProperties();
    }

    /**
     * Set the component context.
     * 
     * @param componentContext
     */
    public static void setCompContext(ComponentContext componentContext) {
        // Stores only the context; the dictionary is left as it was until setProps, activate or
        // modified replaces it.
        AkamaiDomainConfig.componentContext = componentContext;
    }
}
