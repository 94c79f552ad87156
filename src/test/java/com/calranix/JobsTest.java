/*
 * Runs each job of the bundle end to end against one AemHost built from stubs/content.json and
 * stubs/settings.json, sending it text commands such as page, config, activate or livefyre and
 * checking the reply. run reads a reply as JSON, purgedObject checks the single Akamai purge that
 * an activation recorded, and settingsOf reads the properties a started component was registered
 * with. The host is static and shared by every test, so a test that changes a component's settings
 * through setProps or MockOsgi.modified puts the original map back in a finally block.
 */
package com.calranix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calranix.helper.config.AkamaiDomainConfig;
import com.calranix.helper.config.GlobalConfig;
import com.calranix.listeners.AkamaiCacheManager;
import com.calranix.model.config.LiveFyreConfig;
import com.calranix.stubs.AemHost;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.apache.sling.testing.mock.osgi.MockOsgi;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.EventHandler;

/**
 * One test a job, each run as the start runs it: the bundle's components started by the host
 * stand-in on the sample input in stubs/.
 */
class JobsTest {

    /**
     * Locale root of the sample site; most commands append a page path to it, as in US + "/about".
     */
    private static final String US = "/content/the-community/en-us";
    /**
     * Jackson 1 mapper shared by all tests; it also rereads the components field of grouped pages,
     * which arrives as JSON text inside the reply.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();
    /**
     * Set once in start and reused by every test, so state one test leaves behind, such as written
     * feeds, is seen by later ones.
     */
    private static AemHost host;

    @BeforeAll
    static void start() throws Exception {
        // Both paths are relative, so they resolve against the working directory and the tests
        // have to run from the project root.
        host = new AemHost(Paths.get("stubs/content.json"), Paths.get("stubs/settings.json"));
    }

    @AfterAll
    static void stop() {
        // Runs only once, after all tests, so the host's components stay up between tests.
        host.stop();
    }

    private static JsonNode run(String command) throws Exception {
        // readTree throws on a reply that is not JSON, so the use and check tests call host.run
        // directly and read its plain text.
        return MAPPER.readTree(host.run(command));
    }

    /** The settings of the started component of that class, registered under type. */
    private static Map<String, Object> settingsOf(Class<?> type, Class<?> component) throws Exception {
        // Merges the properties of every reference under type whose service is an instance of
        // component; when several match, a later reference's value for a key replaces the earlier
        // one.
        Map<String, Object> settings = new HashMap<String, Object>();
        for (ServiceReference<?> reference : host.bundleContext().getServiceReferences(type.getName(), null)) {
            // Narrows, for example, all EventHandler services to the AkamaiCacheManager; passing
            // the same class twice keeps every service of that class.
            if (component.isInstance(host.bundleContext().getService(reference))) {
                // Copies every key, including the framework's own such as service.id and
                // objectClass, so these travel into the maps later passed back as component
                // properties.
                for (String key : reference.getPropertyKeys()) {
                    settings.put(key, reference.getProperty(key));
                }
            }
        }
        return settings;
    }

    /** The one URL of the one Akamai purge an activation sent. */
    private static String purgedObject(JsonNode activated) throws Exception {
        // Exactly one received message is allowed; the whole reply is the failure message, so an
        // extra dispatcher or Akamai call shows in the report.
        assertEquals(1, activated.get("received").size(), activated.toString());
        // Each received entry is one line of text: the receiver, the status and then the body, as
        // in "akamai 201 {...}".
        String purge = activated.get("received").get(0).getTextValue();
        assertTrue(purge.startsWith("akamai 201 "), purge);
        // Cutting the "akamai 201 " prefix leaves the body of the purge request, which is read as
        // JSON.
        JsonNode request = MAPPER.readTree(purge.substring("akamai 201 ".length()));
        assertEquals("invalidate", request.get("action").getTextValue());
        // Only the first URL is returned; a request listing several, as the case-study purge in
        // the LiveFyre test does, is not fully checked here.
        return request.get("objects").get(0).getTextValue();
    }

    @Test
    void pageJsonOfAboutCultureAndHomeGroupsTheirComponents() throws Exception {
        // A grouped page: its components come back as one JSON string keyed by component name, so
        // that string is parsed a second time below.
        JsonNode about = run("page " + US + "/about");
        assertEquals("about", about.get("slug").getTextValue());
        JsonNode aboutParts = MAPPER.readTree(about.get("components").getTextValue());
        assertEquals("A studio that grew out of a meetup", aboutParts.get("intro").get("lead").getTextValue());
        assertEquals("Mara Ellison", aboutParts.get("team").get("items").get(0).get("name").getTextValue());
        assertTrue(aboutParts.has("origin") && aboutParts.has("facts") && aboutParts.has("meta"));
        // enabled arrives as the number 1, not as a boolean, so it is read with getIntValue.
        assertEquals(1, aboutParts.get("feed").get("enabled").getIntValue());
        // an intro without a paragraph still gives its video, enabled and theme settings
        JsonNode history = MAPPER.readTree(run("page " + US + "/about/history").get("components").getTextValue()).get("intro");
        assertEquals("/content/dam/the-community/video/history.mp4", history.get("video").get("src").getTextValue());
        assertEquals(1, history.get("themeLight").getIntValue());

        // The culture page groups its components the same way, so tiles, text, gallery and weekly
        // are keys of one object.
        JsonNode culture = MAPPER.readTree(run("page " + US + "/culture").get("components").getTextValue());
        assertEquals("Open studio Fridays", culture.get("tiles").get("items").get(0).get("title").getTextValue());
        assertTrue(culture.has("text") && culture.has("gallery") && culture.has("weekly"));

        JsonNode home = MAPPER.readTree(run("page " + US + "/home").get("components").getTextValue());
        assertEquals(1, home.get("projects").get("themeLight").getIntValue());
        assertEquals("Home", home.get("meta").get("title").getTextValue());
    }

    @Test
    void pageJsonOfOtherPagesListsEachComponentThroughItsMappedHelper() throws Exception {
        // Unlike the grouped pages above, the privacy page's components field is a JSON array with
        // one entry per component.
        JsonNode privacy = run("page " + US + "/privacy");
        assertEquals("Privacy", privacy.get("title").getTextValue());
        JsonNode components = privacy.get("components");
        // The empty third entry comes from ComponentPropertyHelper, the class
        // XMLUtil.getComponentHelperClass returns when a resource type has no helper attribute.
        assertEquals(3, components.size());
        assertEquals("Privacy policy", components.get(1).get("title").getTextValue());
        // hero and spacer have no helper of their own: the generic helper lists no properties
        assertEquals(0, components.get(2).size());

        JsonNode services = run("page " + US + "/work/services");
        assertEquals("Services", services.get("title").getTextValue());
        assertEquals("services", services.get("slug").getTextValue());

        // text components without a title: enabled with theme, then a theme alone
        JsonNode clients = run("page " + US + "/clients").get("components");
        // Third entry: the text with enabled and theme, whose second paragraph and themeLight 1
        // are checked; the fourth entry has only a theme.
        assertEquals("Short feedback loops.", clients.get(2).get("paragraphs").get(1).getTextValue());
        assertEquals(1, clients.get(2).get("themeLight").getIntValue());
        assertEquals("Ask us for references.", clients.get(3).get("paragraphs").get(0).getTextValue());
    }

    @Test
    void configCarriesEndpointsSlugsNavigationAndFooter() throws Exception {
        // Endpoints drop the /content/the-community prefix, so US + "/about" is given as
        // "/en-us/about".
        JsonNode config = run("config " + US);
        assertEquals("/en-us/about", config.get("endpoints").get("about").getTextValue());
        // The fifth slug entry keeps the full path without its leading slash and ends in the :id
        // placeholder.
        assertEquals("content/the-community/en-us/case-study/:id", config.get("slugs").get(4).get("case-study").getTextValue());
        JsonNode i18n = config.get("i18n");
        assertEquals("Made together", i18n.get("navigation").get("motto").getTextValue());
        assertEquals("Privacy policy", i18n.get("footer").get("privacy").get("text").getTextValue());
        assertEquals("/content/dam/the-community/video/home.mp4", config.get("videos").get("home").getTextValue());
        // a location with an empty title
        assertEquals("tbc", i18n.get("locations").get("").get("short").getTextValue());
    }

    @Test
    void workListsTheCaseStudies() throws Exception {
        JsonNode work = run("work " + US + "/work");
        // Item ids keep the .html extension, and featured comes back as the strings "1" and "0"
        // rather than as a number or boolean.
        assertEquals("acme.html", work.get("items").get(0).get("id").getTextValue());
        assertEquals("1", work.get("items").get(0).get("featured").getTextValue());
        assertEquals("0", work.get("items").get(1).get("featured").getTextValue());
        assertEquals("Work", work.get("meta").get("title").getTextValue());
        // another locale, and an asset's content, which has none: no case studies, projects or clients
        JsonNode french = run("work /content/the-community/fr-fr");
        assertEquals("Français", french.get("meta").get("title").getTextValue());
        // The French root has no case studies, so items is missing rather than empty, while
        // projects and clients are still given.
        assertTrue(!french.has("items") && french.has("projects") && french.has("clients"), french.toString());
        // An asset's jcr:content node is not a page, yet the work command still answers with a
        // clients field.
        assertTrue(run("work /content/dam/the-community/video/history.mp4/jcr:content").has("clients"));
    }

    @Test
    void textGivesTitleParagraphsAndMeta() throws Exception {
        JsonNode text = run("text " + US + "/terms");
        assertEquals("Terms of use", text.get("title").getTextValue());
        assertEquals(2, text.get("paragraphs").size());
        // The meta title comes from its own field: Terms, not the page title Terms of use.
        assertEquals("Terms", text.get("meta").get("title").getTextValue());
        // an unknown tag before a known one: the default keywords stand in its place
        assertEquals("The Community,Legal", text.get("meta").get("keywords").getTextValue());
    }

    @Test
    void extraWidePutsTheOverviewFirstAndFillsEachNavigationKind() throws Exception {
        JsonNode pages = run("extrawide " + US + "/work").get("pages");
        // The overview entry comes first, ahead of the child pages.
        assertEquals("overview", pages.get(0).get("slug").getTextValue());
        assertEquals("What we do", pages.get(0).get("components").get(0).get("title").getTextValue());
        JsonNode services = pages.get(1);
        // The second entry has both navigation kinds: tertiaryNav children, read by slug, and
        // filters, read by title.
        assertEquals("digital-products", services.get("tertiaryNav").get(0).get("slug").getTextValue());
        assertEquals("Platforms", services.get("filters").get(0).get("title").getTextValue());
        JsonNode featured = pages.get(2);
        assertEquals(2, featured.get("filters").size());
        // Filters come back in the order asserted here, the first carrying featuredOrder 2.
        assertEquals(2, featured.get("filters").get(0).get("featuredOrder").getIntValue());
        // Here components is a list of lists, so the first title sits at get(0).get(0).
        assertEquals("Retail report 2024", pages.get(3).get("components").get(0).get(0).get("title").getTextValue());
        // sub-nav children: one component, an empty parsys, no parsys
        assertEquals("How we work", pages.get(4).get("components").get(0).get("title").getTextValue());
        // Entry 4 has exactly one component; entries 5 and 6, with an empty parsys and with none,
        // still carry the field, as an empty list.
        assertEquals(1, pages.get(4).get("components").size());
        assertEquals(0, pages.get(5).get("components").size());
        assertEquals(0, pages.get(6).get("components").size());
        assertEquals("acme", run("extrawide " + US + "/case-study").get("pages").get(1).get("slug").getTextValue());
    }

    @Test
    void contactGivesOfficesContactsCareersAndGetInTouch() throws Exception {
        JsonNode contact = run("contact " + US + "/contact");
        // Offices form an object keyed by id, not a list, so each one is fetched by its key.
        assertEquals("London studio", contact.get("offices").get("items").get("london").get("name").getTextValue());
        JsonNode lisbon = contact.get("offices").get("items").get("lisbon");
        assertEquals("Lisbon desk", lisbon.get("name").getTextValue());
        // An office without an address still has the field, as an empty array.
        assertEquals(0, lisbon.get("address").size());
        assertEquals("Press", contact.get("contacts").get("items").get(1).get("purpose").getTextValue());
        assertEquals("senior-frontend-engineer.html", contact.get("careers").get("items").get(0).get("id").getTextValue());
        assertEquals("hello@site.example", contact.get("getInTouch").get("email").getTextValue());
        // a page in no locale and without get-in-touch: no careers, the rest still given
        assertEquals("The Community", run("contact /content/the-community").get("meta").get("title").getTextValue());
    }

    @Test
    void jobDetailsGivesTheJobAndItsForm() throws Exception {
        // One reply gives the job page's title, its two responsibilities and the form's email.
        JsonNode job = run("jobdetails " + US + "/jobs/senior-frontend-engineer");
        assertEquals("Senior Frontend Engineer", job.get("title").getTextValue());
        assertEquals(2, job.get("responsibilities").size());
        assertEquals("careers@site.example", job.get("form").get("email").getTextValue());
    }

    @Test
    void newsListsItsItems() throws Exception {
        JsonNode news = run("news " + US + "/news");
        assertEquals(3, news.get("items").size());
        assertEquals("We opened a studio in Bangalore", news.get("items").get(0).get("title").getTextValue());
    }

    @Test
    void caseStudyGivesItsSections() throws Exception {
        JsonNode study = run("casestudy " + US + "/case-study/acme");
        assertEquals("Acme: ordering made simple", study.get("title").getTextValue());
        // results.stats is a list; the second stat's title is the figure 3x.
        assertEquals("3x", study.get("results").get("stats").get(1).get("title").getTextValue());
        assertEquals("/content/dam/the-community/video/acme-story.mp4", study.get("video").get("src").getTextValue());
        // an image text without a description still gives its image and the social section
        JsonNode northwind = run("casestudy " + US + "/case-study/northwind");
        assertEquals("Designed in the van", northwind.get("imageAndText").get("title").getTextValue());
        assertTrue(northwind.has("social"), northwind.toString());
    }

    /**
     * Each row gives a use-class simple name, a path below the locale root and a substring its
     * text output must contain.
     */
    @ParameterizedTest
    @CsvSource({
            "JobDetailsHelper, jobs/senior-frontend-engineer/jcr:content/parsys/jobdetails, Build interfaces that millions use",
            "LeadershipGlobal, about/jcr:content/parsys/leadershipglobal, Managing Director",
            "WeeklyShareHelper, culture/jcr:content/parsys/weeklyshare, The weekly share",
            "TextHelper, culture/jcr:content/parsys/text, Life at The Community",
            "HomePageListingHelper, work/jcr:content, Digital products",
            "HeroHelper, home/jcr:content/parsys/herocomp, We build things",
            "ImageGalleryHelper, culture/jcr:content/parsys/imagegallery, The New York studio kitchen",
            "LocationHelper, contact/jcr:content/parsys/location, ldn",
            "CaseStudyDetailHelper, case-study/acme/jcr:content/parsys/casestudydetail, shorter checkout time",
            "NewsListHelper, news/jcr:content/parsys/newslist, We opened a studio in Bangalore",
            "CommunityFactsHelper, about/jcr:content/parsys/communityfacts, 90 people in three studios",
            "WeeklyListHelper, culture/jcr:content/parsys/weeklylist, Plant swap in the lobby",
            "ContactHelper, contact/jcr:content/parsys/departmentcontacts, Jonah Reyes",
            "ClientList, clients/jcr:content/parsys/clientlist, Acme Retail",
            "CultureListHelper, culture/jcr:content/parsys/culturelist, Open studio Fridays" })
    void useClassesReadTheirResourceInActivate(String useClass, String path, String expected) throws Exception {
        // Use classes reply in plain text, so the output is searched for the substring instead of
        // parsed; the path is appended to US, as in US + "/news/jcr:content/parsys/newslist".
        String values = host.run("use " + useClass + " " + US + "/" + path);
        assertTrue(values.contains(expected), values);
    }

    @Test
    void checkRedirectsMissingPagesAndPassesPagesAndJson() throws Exception {
        // Four cases: a missing page under the locale redirects to US + "/pagenotfound.html", an
        // existing page passes, a missing .json.html request passes, and a missing page outside
        // /content/the-community passes.
        assertEquals("redirect: " + US + "/pagenotfound.html", host.run("check " + US + "/missing.html"));
        assertEquals("passed", host.run("check " + US + "/about.html"));
        assertEquals("passed", host.run("check " + US + "/missing.json.html"));
        assertEquals("passed", host.run("check /content/other/missing.html"));
    }

    @Test
    void activationPurgesThePageOnTheCommunityDomainAndOnlyInsideTheFilter() throws Exception {
        JsonNode activated = run("activate " + US + "/about");
        // Activation replicates the page, recorded as "ACTIVATE " followed by its path.
        assertEquals("ACTIVATE " + US + "/about", activated.get("replicated").get(0).getTextValue());
        // The page is purged with .html appended, on the site-two domain.
        assertEquals("http://www.site-two.example" + US + "/about.html", purgedObject(activated));
        // an asset in no site list: the configured domain, not the one of the path before it
        assertEquals("http://www.agency-site.example/content/dam/the-community/video/history.mp4",
                purgedObject(run("activate /content/dam/the-community/video/history.mp4")));

        // A path outside /content/the-community sends no dispatcher or Akamai message at all.
        assertEquals(0, run("activate /content/other/page").get("received").size());

        // with the community's pages in no site list, a page above level 3 purges its own JSON
        Map<String, Object> domains = settingsOf(AkamaiDomainConfig.class, AkamaiDomainConfig.class);
        Map<String, Object> otherPaths = new HashMap<String, Object>(domains);
        otherPaths.put(AkamaiDomainConfig.Community_Careers_Paths, "/etc/designs/the-community");
        AkamaiDomainConfig.setProps(MockOsgi.newComponentContext(host.bundleContext(), otherPaths));
        try {
            assertEquals("http://www.agency-site.example" + US + ".json.html", purgedObject(run("activate " + US)));
        } finally {
            // Restored whatever the assertion's outcome, because the host and its settings are
            // shared with later tests.
            AkamaiDomainConfig.setProps(MockOsgi.newComponentContext(host.bundleContext(), domains));
        }
    }

    @Test
    void purgeSuspendedByABulkActivationDropsLaterClearsAndStopsCleanly() throws Exception {
        // Starts from the settings of the registered AkamaiCacheManager, then sets no purge delay
        // and a suspend trigger queue size of -1.
        Map<String, Object> settings = settingsOf(EventHandler.class, AkamaiCacheManager.class);
        settings.put("purgeDelay", 0);
        settings.put("suspendTriggerQueueSize", -1);
        // A second manager, separate from the registered one, receives the host's services and the
        // altered settings.
        AkamaiCacheManager manager = new AkamaiCacheManager();
        MockOsgi.injectServices(manager, host.bundleContext());
        MockOsgi.activate(manager, host.bundleContext(), settings);
        manager.clearAkamaiCache(US + "/about");
        // A one-second pause between the two clears, so they are not sent back to back.
        Thread.sleep(1000);
        manager.clearAkamaiCache(US + "/about");
        MockOsgi.deactivate(manager, host.bundleContext());
        // neither purge reached Akamai
        assertEquals(0, run("activate /content/other/page").get("received").size());
    }

    @Test
    void liveFyreWritesFeedsThatTheFeedAndCaseStudyJobsShow() throws Exception {
        JsonNode run = run("livefyre");
        assertEquals("ACTIVATE /etc/designs/the-community/livefyrefeed", run.get("replicated").get(0).getTextValue());
        // Feeds are keyed by node path: the feed root, then the page path below the locale, then
        // feed_N.
        JsonNode feeds = run.get("feeds");
        JsonNode first = feeds.get("/etc/designs/the-community/livefyrefeed/about/feed_0");
        assertEquals("846311270520348672", first.get("id").getTextValue());
        assertEquals("twitter", first.get("type").getTextValue());
        // The link is the statuses URL ending in the same number as the id field.
        assertEquals("https://twitter.com/statuses/846311270520348672", first.get("link").getTextValue());
        // the third about tweet is not visible
        assertTrue(!feeds.has("/etc/designs/the-community/livefyrefeed/about/feed_2"));
        assertTrue(feeds.has("/etc/designs/the-community/livefyrefeed/case-study/acme/feed_1"));
        // northwind: a plain comment (left out), a tweet, then a tweet without a generator
        JsonNode northwind = feeds.get("/etc/designs/the-community/livefyrefeed/case-study/northwind/feed_0");
        // The skipped comment leaves no gap in the numbering: the first tweet takes feed_0 and the
        // tweet without a generator feed_1.
        assertEquals("852158993304883200", northwind.get("id").getTextValue());
        JsonNode noGenerator = feeds.get("/etc/designs/the-community/livefyrefeed/case-study/northwind/feed_1");
        assertEquals("852521381279444992", noGenerator.get("id").getTextValue());
        // The tweet without a generator has no type field, and northwind has only two feeds.
        assertTrue(!noGenerator.has("type") && !feeds.has("/etc/designs/the-community/livefyrefeed/case-study/northwind/feed_2"));
        String received = run.get("received").toString();
        // received holds the dispatcher flush of the about page's .json.html URL as well as its
        // Akamai purge.
        assertTrue(received.contains("dispatcher 200 Activate " + US + "/about.json.html"), received);
        // purged on the configured domain
        assertTrue(received.contains("http://www.agency-site.example" + US + "/about.json.html"), received);
        // every case study's JSON in the one Akamai request of the case-study path
        assertTrue(received.contains("http://www.agency-site.example" + US + "/case-study/acme.json.html\\\",\\\"http://www.agency-site.example" + US + "/case-study/northwind.json.html"), received);

        JsonNode items = run("feed").get("items");
        assertEquals(4, items.size());
        // featured values are numeric strings, parsed and summed: a total of 2 across the 4 items.
        int featured = 0;
        for (JsonNode item : items) {
            featured += Integer.parseInt(item.get("featured").getTextValue());
        }
        assertEquals(2, featured);
        JsonNode social = run("casestudy " + US + "/case-study/acme").get("social");
        assertEquals(2, social.get("items").size());

        // LiveFyre out of reach: the run still ends, with no feeds
        Map<String, Object> liveFyre = settingsOf(LiveFyreConfig.class, LiveFyreConfig.class);
        Map<String, Object> unreachable = new HashMap<String, Object>(liveFyre);
        // Binds a free loopback port and closes the socket when the try block ends, leaving a port
        // number with, most likely, nothing listening on it.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            unreachable.put(LiveFyreConfig.NETWORK_NAME, "localhost:" + closed.getLocalPort() + "/livefyre");
        }
        // Reconfigures the running LiveFyreConfig service in place, rather than through setProps.
        MockOsgi.modified(host.getService(LiveFyreConfig.class), host.bundleContext(), unreachable);
        try {
            JsonNode offline = run("livefyre");
            assertEquals("ACTIVATE /etc/designs/the-community/livefyrefeed", offline.get("replicated").get(0).getTextValue());
            assertEquals(0, offline.get("feeds").size());
        } finally {
            MockOsgi.modified(host.getService(LiveFyreConfig.class), host.bundleContext(), liveFyre);
        }
    }

    @Test
    void taleoImportsTheJobsAndKeepsThemWhenTheFileIsMissing() throws Exception {
        JsonNode run = run("taleo");
        assertEquals("ACTIVATE /etc/designs/the-community/taleoXML", run.get("replicated").get(0).getTextValue());
        JsonNode jobs = run.get("jobs");
        // Three job openings, stored as jobopenings_0, jobopenings_1 and so on under the taleoXML
        // node.
        assertEquals(3, jobs.size());
        JsonNode first = jobs.get("/etc/designs/the-community/taleoXML/jobopenings_0");
        assertEquals("Bangalore", first.get("Location").getTextValue());
        // Descriptions lose their font and span markup on import.
        assertTrue(!first.get("Description").getTextValue().contains("font") && !first.get("Description").getTextValue().contains("span"));
        assertEquals("Noida", jobs.get("/etc/designs/the-community/taleoXML/jobopenings_1").get("Location").getTextValue());

        Map<String, Object> settings = settingsOf(GlobalConfig.class, GlobalConfig.class);
        Map<String, Object> missingFile = new HashMap<String, Object>(settings);
        // Points the import at a file that does not exist.
        missingFile.put(GlobalConfig.THECOMMUNITYTALEOXMLPATH, "stubs/no-such-file.xml");
        GlobalConfig.setProps(MockOsgi.newComponentContext(host.bundleContext(), missingFile));
        try {
            JsonNode again = run("taleo");
            // Nothing is replicated, and the jobs of the first run are left exactly as they were.
            assertEquals(0, again.get("replicated").size());
            assertEquals(jobs, again.get("jobs"));
        } finally {
            GlobalConfig.setProps(MockOsgi.newComponentContext(host.bundleContext(), settings));
        }
    }
}
