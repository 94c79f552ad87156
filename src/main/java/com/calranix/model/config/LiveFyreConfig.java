/*
 * OSGi declarative-services component that copies its configuration into one static dictionary, so
 * code can read it through static getters without holding a service reference. activate and
 * modified both replace that dictionary with the component context's current properties, so the
 * next getter call sees a configuration change. Scalar settings are read with
 * getStringPropertyValue and the multi-valued feedPage with getStringArrayPropertyValue. The
 * dictionary stays null until activate has run, so the getters must not be called before this
 * component is active.
 */
package com.calranix.model.config;

import com.calranix.constants.LacConstants;
import com.calranix.constants.LiveFyreFeedConstant;

import java.util.Dictionary;

import org.apache.felix.scr.annotations.Activate;
import org.apache.felix.scr.annotations.Component;
import org.apache.felix.scr.annotations.Modified;
import org.apache.felix.scr.annotations.Properties;
import org.apache.felix.scr.annotations.Property;
import org.apache.felix.scr.annotations.PropertyUnbounded;
import org.apache.felix.scr.annotations.Service;
import org.osgi.service.component.ComponentContext;
import org.osgi.service.component.ComponentException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LiveFyre and Twitter settings of the feed job, exposed through the same static getters as
 * GlobalConfig.
 */
@Component(immediate = true, label = "The Community LiveFyre Config Service", description = "The Community LiveFyre Configuration Service", metatype = true)
@Properties({ @Property(name = "service.description", value = "The Community LiveFyre Configuration Service"),
        @Property(name = "service.vendor", value = "LAC") })
@Service(LiveFyreConfig.class)
public class LiveFyreConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger(LiveFyreConfig.class);

    // Each constant's value is both the name the property is declared under and the key the
    // getters look it up by; the value attribute gives its default.
    @Property(label = "Case Study Page Path", value = LacConstants.US_CAASESTUDIES_PARENT_PAGE, description = "Parent page of the case studies whose feeds are read")
    public static final String CASE_STUDY_PAGE_PATH = "CASE_STUDY_PAGE_PATH";

    @Property(label = "LiveFyre Feed Path", value = LiveFyreFeedConstant.ROOT_FEED_NODE, description = "Node the feeds are written under")
    public static final String LIVEFYRE_FEED_PATH = "LIVEFYRE_FEED_PATH";

    // Declared unbounded, so it may hold several values; read it with getStringArrayPropertyValue,
    // which also turns a single value into a one-element array.
    @Property(label = "Feed Pages", value = "", unbounded = PropertyUnbounded.ARRAY, description = "Pages whose feeds are read")
    public static final String FEED_PAGE = "feedPage";

    @Property(label = "About Page Path", value = LacConstants.US_ABOUT_HERO_PATH, description = "About page whose cache is cleared after a run")
    public static final String ABOUT_PAGE_PATH = "ABOUT_PAGE_PATH";

    @Property(label = "Feed JSON Path", value = LacConstants.US_HOME_HERO_PATH, description = "Page whose feed JSON cache is cleared after a run")
    public static final String FEED_JSON_PATH = "FEED_JSON_PATH";

    // Shares its default with CASE_STUDY_PAGE_PATH but is a separate key, so the two can be
    // configured to different values.
    @Property(label = "Case Study Path", value = LacConstants.US_CAASESTUDIES_PARENT_PAGE, description = "Case study pages whose cache is cleared after a run")
    public static final String CASE_STUDY_PATH = "CASE_STUDY_PATH";

    // No value attribute is given for this and the following properties, so no default is declared
    // for them in this class.
    @Property(label = "Network Name", description = "LiveFyre network name, the host label of the bootstrap server")
    public static final String NETWORK_NAME = "NETWORK_NAME";

    @Property(label = "Network", description = "LiveFyre network")
    public static final String NETWORK = "NETWORK";

    @Property(label = "Twitter Consumer Key")
    public static final String TWITTER_CONSUMER_KEY = "TWITTER_CONSUMER_KEY";

    @Property(label = "Twitter Consumer Secret")
    public static final String TWITTER_CONSUMER_SECRET = "TWITTER_CONSUMER_SECRET";

    @Property(label = "Twitter Resource URL", description = "Twitter statuses URL the tweet id is appended to")
    public static final String TWITTER_RESOURCE_URL = "TWITTER_RESOURCE_URL";

    @Property(label = "Twitter Access Token")
    public static final String TWITTER_ACCESS_TOKEN = "TWITTER_ACCESS_TOKEN";

    @Property(label = "Twitter Access Secret")
    public static final String TWITTER_ACCESS_SECRET = "TWITTER_ACCESS_SECRET";

    /**
     * Represents properties of this component.
     */
    private static volatile Dictionary props;

    /**
     * Returns configured String property.
     * 
     * @param propName
     *            The configured property name
     * @return Configured property value as a String
     */
    public static String getStringPropertyValue(String propName) {
        // An absent key yields a message naming the key instead of null, e.g. NETWORK gives
        // "String property does not exist in configuration: NETWORK", so callers cannot detect
        // absence with a null check.
        Object stringProp = props.get(propName);
        if (stringProp != null) {
            // String.valueOf does not join array elements, so multi-valued properties belong with
            // getStringArrayPropertyValue.
            return String.valueOf(stringProp);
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
    public static String[] getStringArrayPropertyValue(String propName) {
        Object property = props.get(propName);
        String[] stringArrayProp = null;
        // A single String becomes a one-element array, e.g. "a" gives {"a"}; a String[] is
        // returned as that same array, and any other type or an absent key gives null.
        if (property instanceof String) {
            stringArrayProp = new String[1];
            stringArrayProp[0] = (String) property;
        } else if (property instanceof String[]) {
            stringArrayProp = (String[]) property;
        }
        return stringArrayProp;
    }

    // If reading the properties throws ComponentException, it is logged and props keeps its
    // earlier value, which is null on first activation.
    @Activate
    protected void activate(ComponentContext componentContext) {
        try {
            LOGGER.info("The Community LiveFyre Config Service Activated");
            LiveFyreConfig.props = componentContext.getProperties();
        } catch (ComponentException e) {
            LOGGER.error("Error occured in activate method", e);
        }
    }

    // Does the same replacement as activate when the configuration changes; the volatile field
    // lets threads already calling the getters see the new dictionary.
    @Modified
    protected void modified(ComponentContext componentContext) {
        try {
            LOGGER.info("The Community LiveFyre Config Service Modified");
            LiveFyreConfig.props = componentContext.getProperties();
        } catch (ComponentException e) {
            LOGGER.error("Error occured in modified method", e);
        }
    }
}
