/*
 * Listens for replication events on the author instance, turns each activated, deactivated or
 * deleted path into a CDN purge URL, and schedules a delayed INVALIDATE purge that AkamaiService
 * posts over REST. Activation reads the configuration: some values go into instance fields, and
 * the credentials, domains and prefix go into static fields that other code reads through static
 * getters. Each scheduled PurgeTask checks how many tasks are waiting when it runs. Above the
 * trigger size it sets purgeSuspended, drops the executor and its queued tasks, and schedules
 * FlushAgentRestorer. After suspendTimeMins that restorer builds a new executor and clears the
 * flag.
 */
package com.calranix.listeners;

import com.day.cq.replication.ReplicationAction;
import com.day.cq.replication.ReplicationActionType;
import com.day.cq.wcm.api.Page;
import com.day.cq.wcm.api.PageManager;
import com.calranix.helper.config.AkamaiDomainConfig;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.jcr.Node;
import javax.jcr.PathNotFoundException;
import javax.jcr.RepositoryException;
import javax.jcr.ValueFormatException;

import org.apache.felix.scr.annotations.Activate;
import org.apache.felix.scr.annotations.Component;
import org.apache.felix.scr.annotations.ConfigurationPolicy;
import org.apache.felix.scr.annotations.Deactivate;
import org.apache.felix.scr.annotations.Properties;
import org.apache.felix.scr.annotations.Property;
import org.apache.felix.scr.annotations.PropertyOption;
import org.apache.felix.scr.annotations.Reference;
import org.apache.felix.scr.annotations.Service;
import org.apache.sling.api.resource.Resource;
import org.apache.sling.settings.SlingSettingsService;
import org.osgi.service.component.ComponentContext;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clears the Akamai cache for the given content paths. It uses Akamai's REST
 * APIs to achieve the purge.
 * 
 */
@Component(immediate = true, label = "LC - Akamai Cache Manager", metatype = true, policy = ConfigurationPolicy.REQUIRE, configurationFactory = true, description = "Listens to CQ's replication events and clears the Akamai cache when any content is activated, deactivated, or deleted on the Author instance.")
@Service({ EventHandler.class })
@Properties({
		// The event admin delivers only replication topic events whose paths match this LDAP
		// filter; the topic is private, so it cannot be changed in the configuration form.
		@Property(name = "domainURL", label = "Domain Name", value = "http://www.agency-site.example", description = "AKAMAI Domain Name for clearing Cache"),
		@Property(name = "instanceName", label = "Instance Name", value = "changeme", description = "A name to easily identify this configuration. This will not be used for any configuration."),
		@Property(name = "enabled", label = "Enable Akamai Cache Management", boolValue = true, description = "If enabled, the Akamai Cache is managed by the application listening to the replication events on the author instance."),
		@Property(name = "event.topics", value = "com/day/cq/replication", propertyPrivate = true),
		@Property(name = "event.filter", label = "Event Filter", description = "Path to which the replication changes should be monitored (Uses the LDAP / OSGi filter notation).", value = "(|(paths=/content/dam/the-community/*)(paths=/content/the-community/*)(paths=/etc/designs/the-community/*))") })
public class AkamaiCacheManager implements EventHandler {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(AkamaiCacheManager.class);

	// Seconds between the replication event and the purge request being sent.
	private static final int DEFAULT_PURGE_DELAY = 5;
	// Passed as the core pool size of the purge executor; its delay queue has no bound of its own.
	private static final int PURGE_REQUEST_QUEUE_SIZE = 5000;
	// Queue depth above which a running purge task suspends purging.
	private static final int DEFAULT_SUSPEND_TRIGGER_QUEUE_SIZE = 25;
	// Minutes purging stays suspended before FlushAgentRestorer brings it back.
	private static final int DEFAULT_SUSPEND_TIME_MINS = 10;

	// Activate/Deactivate dependencies.
	@Reference
	private SlingSettingsService settings;

	// Used only by PurgeTask to post the request.
	@Reference
	private AkamaiService akamaiService;
	
	// Configurable properties
	private boolean enabled;
	
	// The configuration fields are static, so every factory instance reads the values of whichever
	// configuration wrote them last.
	private static String domainURL;
	
	// Overwritten in activate from the configuration, so the initializer only matters before
	// activation.
	@Property(name = "purgeDelay", label = "Akamai Purge Request Delay", intValue = DEFAULT_PURGE_DELAY, description = "Specify the delay (in seconds) after which the purge request will be sent to Akamai after the content is activated.")
	private int purgeDelay = DEFAULT_PURGE_DELAY;

	// Parsed by Domain.parse for each request, ignoring case; a blank or unknown value becomes
	// STAGING.
	@Property(name = "defaultAkamaiDomain", label = "Default Akamai Domain", description = "The default domain where the Akamai purge request will be made.", value = "PRODUCTION", options = {
			@PropertyOption(name = "PRODUCTION", value = "production"),
			@PropertyOption(name = "STAGING", value = "staging") })
	private static String defaultAkamaiDomain;

	// Passed with the password to purgeCache on every purge.
	@Property(name = "akamaiUsername", label = "Akamai Username")
	private static String akamaiUsername;

	@Property(name = "akamaiPassword", label = "Akamai Password")
	private static String akamaiPassword;

	// Joined in front of the domain and path, for example prefix "" + domain + "/content/a.html"
	// gives a relative-style URL.
	@Property(name = "purgeURLPrefix", label = "Purge URL Prefix", value = "", description = "The urls sent by the application to Akamai for purge request are relative URLs. Akamai may require full URLs at times. Default is blank, which means that relative URLs are sent by default. ")
	private static String purgeURLPrefix;
	
	
	// Copies five keys into the static fields; a missing key stores null, and a value that is not
	// a String throws ClassCastException.
	public static void setPropertiesValue(
			Dictionary<String, Object> properties) {

		defaultAkamaiDomain = (String) properties.get("defaultAkamaiDomain");

		akamaiUsername = (String) properties.get("akamaiUsername");

		akamaiPassword = (String) properties.get("akamaiPassword");

		purgeURLPrefix = (String) properties.get("purgeURLPrefix");
		
		domainURL = (String) properties.get("domainURL");
	}

	// These static getters let PurgeTask and other classes read the last configuration written,
	// without an instance.
	public static String getAkamaiUserName() {
		return AkamaiCacheManager.akamaiUsername;
	}

	public static String getAkamaiPassword() {
		return AkamaiCacheManager.akamaiPassword;
	}

	public static String getDefaultAkamaiDomain() {
		return AkamaiCacheManager.defaultAkamaiDomain;
	}

	public static String getPurgeURLPrefix() {
		return AkamaiCacheManager.purgeURLPrefix;
	}
	
	public static String getDomainURL() {
		return AkamaiCacheManager.domainURL;
	}
	
	

	// Suspend Dispatcher Flush Agent functionality
	@Property(name = "suspendOnBulkActivation", label = "Suspend on bulk activation.", boolValue = true, description = "Specify if this instance needs to be suspended during bulk activation.")
	private boolean suspendOnBulkActivation = true;

	// Compared with a strict greater-than, so at 25 a task suspends only when 26 or more are
	// waiting.
	@Property(name = "suspendTriggerQueueSize", label = "Suspend Trigger Queue Size", intValue = DEFAULT_SUSPEND_TRIGGER_QUEUE_SIZE, description = "After the specified number of activation requests are put in the queue, this agent will be suspended for a configured duration."
			+ "This often happens during bulk activation.")
	private int suspendTriggerQueueSize = DEFAULT_SUSPEND_TRIGGER_QUEUE_SIZE;

	@Property(name = "suspendTimeMins", label = "Suspend Time Duration", intValue = DEFAULT_SUSPEND_TIME_MINS, description = "Specify the duration (in minutes) for which")
	private int suspendTimeMins = DEFAULT_SUSPEND_TIME_MINS;

	// Replaced on every suspend and restore, and null while suspended, so callers must check
	// purgeSuspended before using it.
	private ScheduledThreadPoolExecutor akamaiPurgeTaskExecutor;
	// Single thread that runs only the restore jobs; it stays alive while the purge executor is
	// shut down.
	private ScheduledExecutorService purgeAgentRestorerJob;
	// whether purging is currently suspended or not
	private volatile boolean purgeSuspended = !suspendOnBulkActivation;

	@Reference
	private JcrUtilService jcrUtilService;


	@Activate
	protected final void activate(final ComponentContext componentContext) {
		
		final Dictionary<String, Object> props = componentContext.getProperties();
		// Unboxing throws NullPointerException if any of these keys is absent from the
		// configuration.
		enabled = (Boolean) props.get("enabled");
		setPropertiesValue(props);
		
		// Akamai config
		purgeDelay = (Integer) props.get("purgeDelay");
		suspendOnBulkActivation = (Boolean) props
				.get("suspendOnBulkActivation");
		suspendTriggerQueueSize = (Integer) props
				.get("suspendTriggerQueueSize");
		suspendTimeMins = (Integer) props.get("suspendTimeMins");
		// When suspendOnBulkActivation is false, this sets purgeSuspended to true at start, so
		// handleEvent ignores every event.
		purgeSuspended = !suspendOnBulkActivation;
		// A fresh executor per activation, because deactivate shuts the previous one down.
		akamaiPurgeTaskExecutor = new ScheduledThreadPoolExecutor(
				PURGE_REQUEST_QUEUE_SIZE);
		
		purgeAgentRestorerJob = Executors.newSingleThreadScheduledExecutor();
	}	

	@Deactivate
	protected final void deactivate(final ComponentContext componentContext) {
		// By default a ScheduledThreadPoolExecutor still runs already delayed tasks after
		// shutdown, so pending purges are still sent. While suspended there is no purge executor,
		// and a pending restore is dropped with the restorer.
		if (null != akamaiPurgeTaskExecutor) {
			akamaiPurgeTaskExecutor.shutdown();
		}
		purgeAgentRestorerJob.shutdownNow();
	}

	/** replication event handler **/
	public void handleEvent(Event event) {
		// Events are dropped while disabled or suspended; they are not queued for later.
		if (enabled && !purgeSuspended) {
			// A null action, meaning the event is not a replication action, is skipped.
			final ReplicationAction action = ReplicationAction.fromEvent(event);
			if (null != action && (action.getType() == ReplicationActionType.ACTIVATE
					|| action.getType() == ReplicationActionType.DEACTIVATE
					|| action.getType() == ReplicationActionType.DELETE)) {
				// Each path gets its own request and task, so an activation of 10 paths schedules
				// 10 purges.
				for (String path : action.getPaths()) {
					clearAkamaiCache(path);
				}
			}
		}
	}

	/**
	 * Clear cache
	 * 
	 * @param rawPath
	 */
	public void clearAkamaiCache(String rawPath) {
		// Builds a one-path INVALIDATE request and runs it purgeDelay seconds later. Type stays
		// unset, so the JSON has no "type" key. If the path does not resolve, the object list is
		// empty and getAsJSON throws when the task runs. While purging is suspended the request is
		// dropped, as the purges waiting at the suspension were.
		if (purgeSuspended) {
			return;
		}
		AkamaiPurgeRequest activatedRequest = new AkamaiPurgeRequest();
		
		List<String> rawPaths = new ArrayList<String>();
		rawPaths.add(rawPath);
		// This step also picks the domain for the path, so a path can be purged on a different
		// domain than the configured one.
		List<String> validatedPaths = validatePathsAndInvalidateDispatcher(rawPaths);
		activatedRequest.setAction(AkamaiPurgeRequest.Action.INVALIDATE);
		activatedRequest.setObjects(validatedPaths);
		activatedRequest.setDomain(AkamaiPurgeRequest.Domain
				.parse(AkamaiCacheManager.getDefaultAkamaiDomain()));
		akamaiPurgeTaskExecutor.schedule(new PurgeTask(activatedRequest),
				purgeDelay, TimeUnit.SECONDS);
	}

	// Maps each raw path to at most one purge URL. A page on the fixed site domain becomes its
	// level-3 ancestor plus .json.html, another page becomes its own path plus .html, and any
	// other node keeps its raw path. Paths that do not resolve to a resource add nothing.
	private List<String> validatePathsAndInvalidateDispatcher(
			List<String> rawPaths     
            ) { 
		List<String> validatedPaths = new ArrayList<String>();
		String replicationPath = null;
		if (rawPaths != null) {
			synchronized (rawPaths) {
				try {
					for (String rawPath : rawPaths) {

						LOGGER.info(" Raw Path : " + rawPath);
						final Resource replicatedResource = JcrUtilService
								.getResourceResolver().getResource(rawPath);	
						// This local domain stands in for the configured one for this path alone:
						// its site list's domain, or the configured domain when none matches.
						final String domainURL = getAkamaiDomainURLBasedOnFilter(rawPath);
						 // Content already removed by a delete no longer resolves, so it yields no
						 // URL.
						 if (replicatedResource != null) {
							try {
								Node replicatedNode = replicatedResource
										.adaptTo(Node.class);
								// The page test comes first, so a page on the fixed domain never
								// reaches the plain .html branch below.
								if (replicatedNode.getPrimaryNodeType()
										.getName().equals("cq:Page")
										&& domainURL
												.contains("agency-site.example")) {									
									PageManager pageManager = JcrUtilService
											.getResourceResolver().adaptTo(
													PageManager.class);

									// For a cq:Page node the containing page is the page itself.
									Page containingPage = pageManager
											.getContainingPage(replicatedNode
													.getPath());
									// A page above level 3 stands for itself.
									Page basePage = containingPage.getAbsoluteParent(3);
									// getAbsoluteParent counts /content as level 0, so
									// /content/the-community/en/about/team gives
									// /content/the-community/en/about.json.html.
									replicationPath = (null != basePage ? basePage : containingPage).getPath()
											+ ".json.html";
									LOGGER.info(" Clearing the community pages cache : "
											+ replicationPath);
									validatedPaths.add(purgeURLPrefix
											+ domainURL + replicationPath);

								}else if (replicatedNode.getPrimaryNodeType()
										.getName().equals("cq:Page")){
									PageManager pageManager = JcrUtilService.getResourceResolver()
											.adaptTo(PageManager.class);									
									Page containingPage = pageManager.getContainingPage(
											replicatedNode.getPath());
									replicationPath = containingPage.getPath()+".html";									
									LOGGER.info(" Clearing the other partner sites pages cache : "+replicationPath);									
									validatedPaths.add(purgeURLPrefix + domainURL+replicationPath);
									
								}
								else {
									
									// Non-page nodes such as assets, designs or client libraries
									// are purged at their exact repository path.
									LOGGER.info(" Clearing clientslibs paths for all projects: "+rawPath+"Akamai Domain URL with Paths:"+purgeURLPrefix + domainURL + rawPath);
									validatedPaths.add(purgeURLPrefix + domainURL + rawPath);
								}

							} catch (ValueFormatException e) {
								// Each failure is logged at debug and that path is left out. The
								// subclasses must be caught before RepositoryException, or the
								// code does not compile.
								LOGGER.debug("ValueFormatException :", e);
							} catch (IllegalStateException e) {
								LOGGER.debug("IllegalStateException :", e);
							} catch (PathNotFoundException e) {
								LOGGER.debug("PathNotFoundException :", e);
							} catch (RepositoryException e) {
								LOGGER.debug("RepositoryException :", e);
							}
						}
						

					}
				} catch (IllegalStateException e) {
					// An IllegalStateException thrown outside the per-path try ends the loop, and
					// only the URLs added so far are returned.
					LOGGER.debug("IllegalStateException :", e);									
				}  
			}

		}
		return validatedPaths;
	}
	
	
	// Checks the site path lists in this fixed order and returns the first match's domain. When
	// lists overlap, order decides the result. With no match the configured domainURL is returned.
	private String getAkamaiDomainURLBasedOnFilter(String rawPath){
		LOGGER.info(" getAkamaiDomainURLBasedOnFilter : ");
		String siteDomainURL =domainURL;
	   // Each list is a comma-separated config value, split into entries that are matched by
	   // substring.
	   if(compareDomainWithPaths(AkamaiDomainConfig.getStringPropertyValue("Sapient_Careers_Paths").split(","), rawPath)){
		  siteDomainURL = AkamaiDomainConfig.getStringPropertyValue("Sapient_Careers_Akamai_Domain_URL");
	   }
	   else if(compareDomainWithPaths(AkamaiDomainConfig.getStringPropertyValue("Community_Careers_Paths").split(","), rawPath)){
		  siteDomainURL = AkamaiDomainConfig.getStringPropertyValue("Community_Akamai_Domain_URL");
	   }
	   else if(compareDomainWithPaths(AkamaiDomainConfig.getStringPropertyValue("Sapient_India_Careers_Paths").split(","), rawPath)){
		  siteDomainURL = AkamaiDomainConfig.getStringPropertyValue("Sapient_India_Careers_Akamai_Domain_URL");
	   }
	   else if(compareDomainWithPaths(AkamaiDomainConfig.getStringPropertyValue("Sapient_Government_Services_Paths").split(","), rawPath)){
		  siteDomainURL = AkamaiDomainConfig.getStringPropertyValue("Sapient_Government_Services_Akamai_Domain_URL");
	   }
	   else if(compareDomainWithPaths(AkamaiDomainConfig.getStringPropertyValue("Sapient_Nitro_Paths").split(","), rawPath)){
		  siteDomainURL = AkamaiDomainConfig.getStringPropertyValue("Sapient_Nitro_Akamai_Domain_URL");
	   }
	   else if(compareDomainWithPaths(AkamaiDomainConfig.getStringPropertyValue("Publicis_Sapient_Paths").split(","), rawPath)){
		  siteDomainURL = AkamaiDomainConfig.getStringPropertyValue("Publicis_Sapient_Akamai_Domain_URL");
	   }
	    
	   return siteDomainURL;
	}
	
	// Returns true if any entry occurs anywhere in rawPath, not only as a prefix. Entry
	// "/content/x" also matches "/content/x-two/page", and an empty entry, as from two adjacent
	// commas, matches every path.
	private boolean compareDomainWithPaths(String[] paths,String rawPath){
		LOGGER.info(" compareDomainWithPaths : ");
		boolean flag = false;
		for(String path:paths){
			if(rawPath.contains(path)){
				flag = true;
			}
		}
		return flag;
				
	}

	// Builds one .json.html URL from the level-3 ancestor page, using the configured domainURL
	// rather than a per-path domain. When the node is not a page or a lookup fails, it falls
	// through to the final return with whatever replicationPath holds.
	private String applyResourceRules(String rawPath) {
		final Resource replicatedResource = JcrUtilService
				.getResourceResolver().getResource(rawPath);
		String replicationPath = null;
		if (replicatedResource != null) {
			try {
				Node replicatedNode = replicatedResource.adaptTo(Node.class);
				PageManager pageManager = JcrUtilService.getResourceResolver()
						.adaptTo(PageManager.class);
				Page containingPage = pageManager
						.getContainingPage(replicatedNode.getPath());

				Page basePage = containingPage.getAbsoluteParent(3);
				replicationPath = (null != basePage ? basePage : containingPage).getPath();

				if (replicatedNode.getPrimaryNodeType().getName()
						.equals("cq:Page")) {
					LOGGER.error("CQ Page activated: {}.", replicationPath
							+ ".json.html");
					return purgeURLPrefix + domainURL + replicationPath
							+ ".json.html";

				}
			} catch (ValueFormatException e) {
				LOGGER.debug("ValueFormatException :", e);
			} catch (IllegalStateException e) {
				LOGGER.debug("IllegalStateException :", e);
			} catch (PathNotFoundException e) {
				LOGGER.debug("PathNotFoundException :", e);
			} catch (RepositoryException e) {
				LOGGER.debug("RepositoryException :", e);
			}
		}

		return purgeURLPrefix + domainURL + replicationPath + ".json.html";

	}

	/**
	 * Binder for SlingSettingsService
	 * 
	 * @param sr
	 */
	protected void bindSettings(final SlingSettingsService sr) {
		// Bind and unbind methods for the declared references, so the component can swap service
		// instances.
		this.settings = sr;
	}

	/**
	 * Un-binder for SlingSettingsService
	 * 
	 * @param sr
	 */
	protected void unbindSettings(final SlingSettingsService sr) {
		// Clears the field only if it still holds this instance, so a late unbind of a replaced
		// service keeps the newer binding.
		if (this.settings == sr)
			this.settings = null;
	}

	/**
	 * Binder for AkamaiService
	 * 
	 * @param sr
	 */
	protected void bindAkamaiService(final AkamaiService sr) {
		this.akamaiService = sr;
	}

	/**
	 * Un-binder for AkamaiService
	 * 
	 * @param sr
	 */
	protected void unbindAkamaiService(final AkamaiService sr) {
		if (this.akamaiService == sr)
			this.akamaiService = null;
	}

	/**
	 * Binder for JcrUtilService
	 * 
	 * @param sr
	 */
	protected void bindJcrUtilService(final JcrUtilService sr) {
		this.jcrUtilService = sr;
	}

	/**
	 * Un-binder for JcrUtilService
	 * 
	 * @param sr
	 */
	protected void unbindJcrUtilService(final JcrUtilService sr) {
		if (this.jcrUtilService == sr)
			this.jcrUtilService = null;
	}
	
	/**
	 * Job that purges the cache.
	 */
	private class PurgeTask implements Runnable {

		/**
		 * Built once per path, and immutable within the task.
		 */
		private final AkamaiPurgeRequest request;

		private PurgeTask(AkamaiPurgeRequest request) {
			this.request = request;
		}		

		public void run() {
			// Measured when the task runs, counting the tasks still waiting. With 30 waiting and a
			// trigger of 25 it suspends, and this task's own request is never sent.
			if (akamaiPurgeTaskExecutor.getQueue().size() > suspendTriggerQueueSize) {
				suspendExecutor();
			} else {
				LOGGER.error(" request :  " + this.request.getAsJSON());
				// A null response means no response was received, and nothing is logged for it.
				final AkamaiPurgeResponse response = akamaiService.purgeCache(
						AkamaiCacheManager.getAkamaiUserName(),
						AkamaiCacheManager.getAkamaiPassword(), this.request);
				if (null != response) {
					// Only 201 counts as success; any other status is logged as a failure.
					if (response.getStatus() == 201) {
						LOGGER.info("Successfully sent purge request to Akamai for {}. Response: {}.", this.request.getObjects(), response.getStatus());
					} else {
						LOGGER.error("Akamai - purge request failed. Status : {}.", response.getStatus());
					}
				}
			}
		}
		
		/**
		 * Runs on a purge executor thread and shuts that same executor down.
		 */
		private void suspendExecutor(){
			LOGGER.info("Suspending the Dispatcher Flush Agent on queue size of {}, when the suspend trigger queue size is {}.",akamaiPurgeTaskExecutor.getQueue().size(),suspendTriggerQueueSize);
			AkamaiCacheManager.this.purgeSuspended = true;
			// shutdownNow hands back the waiting tasks that never started; they are discarded and
			// only their count is logged.
			List<Runnable> leftOvers = akamaiPurgeTaskExecutor.shutdownNow();
			// Set to null after the flag is set, so clearAkamaiCache returns early instead of
			// scheduling on a shut-down executor.
			AkamaiCacheManager.this.akamaiPurgeTaskExecutor = null;
			// Scheduled on the separate restorer executor, because the purge executor can no
			// longer run tasks.
			purgeAgentRestorerJob.schedule(new FlushAgentRestorer(),suspendTimeMins, TimeUnit.MINUTES);
			LOGGER.info("Successfully suspended the Dispatcher flush agent for {} minutes and discarded [{}] flush tasks in the queue.",suspendTimeMins, leftOvers.size());
		}
	}
	
	private final class FlushAgentRestorer implements Runnable {

		public void run() {
			// A shut-down executor cannot be restarted, so a new one is built.
			AkamaiCacheManager.this.akamaiPurgeTaskExecutor = new ScheduledThreadPoolExecutor(
					PURGE_REQUEST_QUEUE_SIZE);
			// Cleared only after the new executor is assigned, so once handleEvent sees the flag
			// false it schedules on a live executor.
			AkamaiCacheManager.this.purgeSuspended = false;
			LOGGER.info(
					"Restored the Dispatcher Flush Agent after being suspended for {} minutes.",
					AkamaiCacheManager.this.suspendTimeMins);
		}
	}
}
