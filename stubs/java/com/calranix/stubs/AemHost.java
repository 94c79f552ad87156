package com.calranix.stubs;

import com.calranix.helper.casestudydetail.CaseStudyDetailHelper;
import com.calranix.helper.config.AkamaiDomainConfig;
import com.calranix.helper.config.ConfigHelper;
import com.calranix.helper.config.GlobalConfig;
import com.calranix.helper.contact.ContactHelper;
import com.calranix.helper.extrawide.ExtraWidePagePropertyHelper;
import com.calranix.helper.feeds.FeedJsonHelper;
import com.calranix.helper.jobdetails.JobDetailsHelper;
import com.calranix.helper.newslist.NewsListHelper;
import com.calranix.helper.page.PagePropertiesHelper;
import com.calranix.helper.text.TextHelper;
import com.calranix.helper.work.WorkHelper;
import com.calranix.listeners.AkamaiCacheManager;
import com.calranix.listeners.AkamaiRestServiceImpl;
import com.calranix.listeners.JcrUtilService;
import com.calranix.model.config.LiveFyreConfig;
import com.calranix.schedulers.LiveFyreScheduler;
import com.calranix.schedulers.TaleoXMLReaderScheduler;
import com.calranix.utilities.JSONUtils;
import com.calranix.utilities.SecurityUtil;
import com.day.cq.replication.ReplicationAction;
import com.day.cq.replication.ReplicationActionType;
import com.day.cq.replication.Replicator;
import com.day.cq.wcm.api.Page;

import io.wcm.testing.mock.aem.context.AemContextImpl;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.Property;
import javax.jcr.PropertyIterator;
import javax.jcr.RepositoryException;
import javax.script.SimpleBindings;

import org.apache.sling.api.resource.Resource;
import org.apache.sling.api.resource.ResourceResolverFactory;
import org.apache.sling.jcr.api.SlingRepository;
import org.apache.sling.testing.mock.sling.ResourceResolverType;
import org.apache.sling.testing.mock.sling.servlet.MockRequestPathInfo;
import org.apache.sling.testing.mock.sling.servlet.MockSlingHttpServletRequest;
import org.apache.sling.testing.mock.sling.servlet.MockSlingHttpServletResponse;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventConstants;
import org.osgi.service.event.EventHandler;

/**
 * Stand-in for the AEM host that loads this bundle. It is not AEM: it does the host's part and no
 * more, on aem-mock (repository, resolver, PageManager, TagManager, OSGi registry). It loads a
 * content file, registers and activates the bundle's OSGi components with settings from a file,
 * stands in for the Replicator (recording each action and delivering its replication event to the
 * event handlers whose topic and filter match, as the host's event admin does), starts the
 * outside-server stand-ins (OutsideServers) on loopback, then runs one job per command line read
 * from standard input and prints its result.
 * <p>
 * Files: a content file whose keys are repository paths and whose values are node trees in Sling's
 * JSON content form; a settings file mapping each component's PID to its properties, where
 * "${port}" stands for the outside-server stand-ins' port. The stand-ins answer from feeds.json
 * beside the settings file.
 */
public class AemHost extends AemContextImpl {

	/** The bundle's components, in the order the host starts them. */
	private static final List<Class<?>> COMPONENTS = Arrays.asList(GlobalConfig.class, AkamaiDomainConfig.class,
			LiveFyreConfig.class, JcrUtilService.class, AkamaiRestServiceImpl.class, AkamaiCacheManager.class,
			LiveFyreScheduler.class, TaleoXMLReaderScheduler.class);

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private final Map<String, Map<String, Object>> settings;
	private final OutsideServers outsideServers;
	private final List<String> replications = Collections.synchronizedList(new ArrayList<String>());
	private String hostName = "localhost";

	public AemHost(final Path contentFile, final Path settingsFile) throws IOException {
		setResourceResolverType(ResourceResolverType.JCR_MOCK);
		setUp();
		outsideServers = OutsideServers.start(settingsFile.resolveSibling("feeds.json"));
		settings = readSettings(settingsFile, outsideServers.getPort());
		loadContent(contentFile);
		registerService(Replicator.class, replicator());
		for (Class<?> component : COMPONENTS) {
			registerInjectActivateService(component, settingsOf(component));
			if (component == JcrUtilService.class) {
				JcrUtilService.setRepository(getService(SlingRepository.class));
				JcrUtilService.setResourceResolverFactory(getService(ResourceResolverFactory.class));
			}
		}
	}

	public static void main(final String[] args) throws Exception {
		final AemHost host = new AemHost(Paths.get(args[0]), Paths.get(args[1]));
		try {
			final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			System.out.println("ready: the outside-server stand-ins listen on 127.0.0.1:" + host.outsideServers.getPort());
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				if (!line.trim().isEmpty()) {
					System.out.println("> " + line.trim());
					try {
						System.out.println(host.run(line.trim()));
					} catch (Exception e) {
						System.out.println("failed: " + e);
					}
				}
			}
		} finally {
			host.stop();
		}
		// The purge executors of AkamaiCacheManager keep running, as they do in the host.
		System.exit(0);
	}

	/** Stops the components; as the host does, a component that fails to deactivate is logged. */
	public void stop() {
		outsideServers.stop();
		try {
			tearDown();
		} catch (RuntimeException e) {
			System.err.println("stop: a component failed to deactivate: " + e);
		}
	}

	/** Runs one command line and returns what it prints. */
	public String run(final String line) throws Exception {
		final String[] words = line.split("\\s+");
		final String command = words[0];
		final String path = words.length > 1 ? words[words.length - 1] : "/content/the-community/en-us";
		switch (command) {
		case "page":
			return new PagePropertiesHelper().getPagePropertiesJSON(request(path), path);
		case "config":
			return new ConfigHelper().getConfigJSON(request(path), path);
		case "feed":
			return new FeedJsonHelper().getFeedJSON(request(path));
		case "work":
			return new WorkHelper().getCaseStudiesJSON(request(path), path);
		case "text":
			return new TextHelper().getTextJSON(request(path), path);
		case "extrawide":
			return new ExtraWidePagePropertyHelper().getPagePropertiesJSON(request(path), path);
		case "contact":
			return new ContactHelper().getConfigJSON(request(path), contentNode(path));
		case "jobdetails":
			return new JobDetailsHelper().getConfigJSON(request(path), contentNode(path));
		case "news":
			return new NewsListHelper().getConfigJSON(request(path), contentNode(path));
		case "casestudy":
			return new CaseStudyDetailHelper().getConfigJSON(request(path), contentNode(path));
		case "use":
			return use(words[1], path);
		case "check":
			return check(path);
		case "activate":
			getService(Replicator.class).replicate(resourceResolver().adaptTo(javax.jcr.Session.class),
					ReplicationActionType.ACTIVATE, path);
			return MAPPER.writeValueAsString(received());
		case "livefyre":
			getService(Runnable.class, LiveFyreScheduler.class).run();
			final Map<String, Object> livefyre = received();
			livefyre.put("feeds", dump(LiveFyreConfig.getStringPropertyValue("LIVEFYRE_FEED_PATH")));
			return MAPPER.writeValueAsString(livefyre);
		case "taleo":
			getService(Runnable.class, TaleoXMLReaderScheduler.class).run();
			final Map<String, Object> taleo = received();
			taleo.put("jobs", dump("/etc/designs/the-community/taleoXML"));
			return MAPPER.writeValueAsString(taleo);
		case "host":
			hostName = path;
			return "host: " + hostName;
		default:
			return "unknown command: " + command;
		}
	}

	/**
	 * A request as Sling builds it for PATH.json.html: its resource is the page's jcr:content, or
	 * the resource at PATH when that is no page.
	 */
	public MockSlingHttpServletRequest request(final String path) {
		// Unlike a request that Sling resolves from a URL, this one has its resource, selector
		// "json" and extension "html" set directly. Apart from the server name, nothing else is
		// set on it.
		final MockSlingHttpServletRequest request = new MockSlingHttpServletRequest(resourceResolver(), bundleContext());
		final Page page = pageManager().getPage(path);
		final Resource resource = resourceResolver().getResource(null != page ? path + "/jcr:content" : path);
		request.setResource(resource);
		request.setServerName(hostName);
		final MockRequestPathInfo pathInfo = (MockRequestPathInfo) request.getRequestPathInfo();
		pathInfo.setResourcePath(path);
		pathInfo.setSelectorString("json");
		pathInfo.setExtension("html");
		return request;
	}

	private Node contentNode(final String path) throws RepositoryException {
		return resourceResolver().adaptTo(javax.jcr.Session.class).getNode(path + "/jcr:content");
	}

	/** Initialises an HTL use class as the script engine does, then prints its own getters. */
	private String use(final String className, final String path) throws Exception {
		final Class<?> useClass = Class.forName(className.contains(".") ? className : findUseClass(className));
		final Object use = useClass.getConstructor().newInstance();
		final MockSlingHttpServletRequest request = request(path);
		final SimpleBindings bindings = new SimpleBindings();
		bindings.put("request", request);
		bindings.put("response", new MockSlingHttpServletResponse());
		bindings.put("resource", request.getResource());
		bindings.put("properties", request.getResource().getValueMap());
		bindings.put("pageManager", pageManager());
		final Page page = pageManager().getContainingPage(request.getResource());
		bindings.put("currentPage", page);
		bindings.put("resourcePage", page);
		bindings.put("pageProperties", null != page ? page.getProperties() : null);
		useClass.getMethod("init", javax.script.Bindings.class).invoke(use, bindings);
		final Map<String, Object> values = new LinkedHashMap<String, Object>();
		for (Method method : useClass.getDeclaredMethods()) {
			if (Modifier.isPublic(method.getModifiers()) && !Modifier.isStatic(method.getModifiers())
					&& method.getParameterTypes().length == 0 && method.getName().startsWith("get")) {
				values.put(method.getName(), method.invoke(use));
			}
		}
		return JSONUtils.convertToJson(values);
	}

	private static String findUseClass(final String simpleName) throws IOException {
		try (java.util.stream.Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			return files.filter(file -> file.getFileName().toString().equals(simpleName + ".java")).findFirst()
					.map(file -> Paths.get("src/main/java").relativize(file).toString().replace(".java", "")
							.replace('/', '.'))
					.orElse(simpleName);
		}
	}

	/** Runs SecurityUtil on a request for URLPATH (path, selectors, extension). */
	private String check(final String urlPath) throws Exception {
		final MockSlingHttpServletRequest request = new MockSlingHttpServletRequest(resourceResolver(), bundleContext());
		request.setServerName(hostName);
		final String name = urlPath.substring(urlPath.lastIndexOf('/') + 1);
		final String[] parts = name.split("\\.");
		final MockRequestPathInfo pathInfo = (MockRequestPathInfo) request.getRequestPathInfo();
		pathInfo.setResourcePath(urlPath.substring(0, urlPath.lastIndexOf('/') + 1) + parts[0]);
		if (parts.length > 1) {
			pathInfo.setExtension(parts[parts.length - 1]);
			pathInfo.setSelectorString(parts.length > 2 ? String.join(".", Arrays.copyOfRange(parts, 1, parts.length - 1)) : null);
		}
		final MockSlingHttpServletResponse response = new MockSlingHttpServletResponse();
		new SecurityUtil().checkValidPage(request, response);
		final String location = response.getHeader("Location");
		return null != location ? "redirect: " + location : "passed";
	}

	/** The Replicator stand-in: records the action and delivers its event as the host does. */
	private Replicator replicator() {
		// Unlike AEM's Replicator, which sends content through replication agents, this proxy only
		// records each path and delivers the event. The session argument is ignored, and the
		// event's user is always "admin". Every other Replicator method returns null.
		return (Replicator) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Replicator.class },
				(proxy, method, args) -> {
					if ("replicate".equals(method.getName())) {
						final ReplicationActionType type = (ReplicationActionType) args[1];
						final String[] paths = args[2] instanceof String[] ? (String[]) args[2] : new String[] { (String) args[2] };
						for (String path : paths) {
							replications.add(type + " " + path);
						}
						deliver(new ReplicationAction(type, paths, System.currentTimeMillis(), "admin", null).toEvent());
					}
					switch (method.getName()) {
					case "toString":
						return "Replicator stand-in";
					case "hashCode":
						return System.identityHashCode(proxy);
					case "equals":
						return proxy == args[0];
					default:
						return null;
					}
				});
	}

	/** Hands the event to each handler whose event.topics and event.filter match it. */
	private void deliver(final Event event) throws InvalidSyntaxException {
		for (ServiceReference<EventHandler> reference : bundleContext().getServiceReferences(EventHandler.class, null)) {
			final Object topics = reference.getProperty(EventConstants.EVENT_TOPIC);
			final List<Object> topicList = topics instanceof String[] ? Arrays.<Object>asList((String[]) topics)
					: Collections.singletonList(topics);
			final Object filter = reference.getProperty(EventConstants.EVENT_FILTER);
			if (topicList.contains(event.getTopic())
					&& (null == filter || event.matches(FrameworkUtil.createFilter(filter.toString())))) {
				final EventHandler handler = bundleContext().getService(reference);
				try {
					handler.handleEvent(event);
				} catch (RuntimeException e) {
					// as the host's event admin does: the handler's failure is logged, delivery goes on
					System.err.println("event handler " + handler.getClass().getName() + " failed: " + e);
				}
			}
		}
	}

	/**
	 * Waits out the Akamai purge delay, then gives what the Replicator and the outside-server
	 * stand-ins received since the last command.
	 */
	private Map<String, Object> received() throws InterruptedException {
		final Object delay = settingsOf(AkamaiCacheManager.class).get("purgeDelay");
		Thread.sleep((null != delay ? ((Number) delay).longValue() : 5L) * 1000L + 1500L);
		final Map<String, Object> received = new LinkedHashMap<String, Object>();
		synchronized (replications) {
			received.put("replicated", new ArrayList<String>(replications));
			replications.clear();
		}
		received.put("received", outsideServers.takeReceived());
		return received;
	}

	/** The nodes below PATH with their properties. */
	private Map<String, Object> dump(final String path) throws RepositoryException {
		final Map<String, Object> nodes = new LinkedHashMap<String, Object>();
		final javax.jcr.Session session = resourceResolver().adaptTo(javax.jcr.Session.class);
		if (session.nodeExists(path)) {
			dump(session.getNode(path), nodes);
		}
		return nodes;
	}

	private void dump(final Node node, final Map<String, Object> nodes) throws RepositoryException {
		final Map<String, Object> properties = new LinkedHashMap<String, Object>();
		for (PropertyIterator it = node.getProperties(); it.hasNext();) {
			final Property property = it.nextProperty();
			if (!property.getName().startsWith("jcr:")) {
				properties.put(property.getName(), property.isMultiple() ? "[" + property.getValues().length + " values]" : property.getString());
			}
		}
		if (!properties.isEmpty()) {
			nodes.put(node.getPath(), properties);
		}
		for (NodeIterator it = node.getNodes(); it.hasNext();) {
			dump(it.nextNode(), nodes);
		}
	}

	private Map<String, Object> settingsOf(final Class<?> component) {
		final Map<String, Object> componentSettings = settings.get(component.getName());
		return null != componentSettings ? componentSettings : new LinkedHashMap<String, Object>();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Map<String, Object>> readSettings(final Path settingsFile, final int port) throws IOException {
		final String text = new String(Files.readAllBytes(settingsFile), StandardCharsets.UTF_8).replace("${port}",
				String.valueOf(port));
		final Map<String, Map<String, Object>> settings = MAPPER.readValue(text, LinkedHashMap.class);
		for (Map<String, Object> properties : settings.values()) {
			for (Map.Entry<String, Object> entry : properties.entrySet()) {
				if (entry.getValue() instanceof List) {
					entry.setValue(((List<String>) entry.getValue()).toArray(new String[0]));
				}
			}
		}
		return settings;
	}

	@SuppressWarnings("unchecked")
	private void loadContent(final Path contentFile) throws IOException {
		final Map<String, Object> roots = MAPPER.readValue(contentFile.toFile(), LinkedHashMap.class);
		for (Map.Entry<String, Object> root : roots.entrySet()) {
			load().json(new ByteArrayInputStream(MAPPER.writeValueAsBytes(root.getValue())), root.getKey());
		}
	}

	private <T> T getService(final Class<T> type, final Class<?> implementation) {
		for (T service : getServices(type, null)) {
			if (implementation.isInstance(service)) {
				return service;
			}
		}
		throw new IllegalStateException("no " + implementation.getName() + " registered");
	}
}
