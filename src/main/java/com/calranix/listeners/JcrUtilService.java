package com.calranix.listeners;

import javax.jcr.RepositoryException;
import javax.jcr.Session;

import org.apache.felix.scr.annotations.Component;
import org.apache.felix.scr.annotations.Properties;
import org.apache.felix.scr.annotations.Property;
import org.apache.felix.scr.annotations.Reference;
import org.apache.felix.scr.annotations.Service;
import org.apache.sling.api.resource.LoginException;
import org.apache.sling.api.resource.ResourceResolver;
import org.apache.sling.api.resource.ResourceResolverFactory;
import org.apache.sling.jcr.api.SlingRepository;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Component serving as utility to provide access to JCR.
 */
@Component(immediate = true, label = "The Community - JCR Service", description = "The Community - JCR Service", metatype = false)
@Properties({
        @Property(name = "service.description", value = "The Community - JCR Service"),
        @Property(name = "service.vendor", value = "The Community"),
        @Property(name = "service.ranking", intValue = 100) })
@Service(JcrUtilService.class)
public class JcrUtilService {

    /**
     * Logger object for the class.
     */
    private static final Logger LOG = LoggerFactory
            .getLogger(JcrUtilService.class);


    // Instance field filled by the component runtime, separate from the static fields that the
    // static methods use.
    @Reference
    private  SlingRepository slingRepository;
    
    /** The resource resolver factory. */
    private static volatile ResourceResolverFactory resourceResolverFactory;

    /** The session. */
    private static volatile Session session;

    /** The repository. */
    private static volatile SlingRepository repository;
    /** The resource resolver. */
    private static volatile ResourceResolver resourceResolver;

   /**
 	 * Modifies {@Code ResourceResolver} to this class.
 	 * @param resourceResolver Input ResourceResolver
 	 */
    public static void setResourceResolver(final ResourceResolver resourceResolver) {
        // Presetting this skips the lazy administrative login in getResourceResolver().
        JcrUtilService.resourceResolver = resourceResolver;
    }

    /**
     * Provides {@Code ResourceResolverFactory} service.
     * @return ResourceResolverFactory
     */
    public static ResourceResolverFactory getResourceResolverFactory() {
        return resourceResolverFactory;
    }
    
    /**
     * Modifies {@Code ResourceResolverFactory} to this class.
     * @param resourceResolverFactory
     */
    public static void setResourceResolverFactory(
			final ResourceResolverFactory resourceResolverFactory) {
    	JcrUtilService.resourceResolverFactory = resourceResolverFactory;
	}

    /**
 	 * Modifies {@Code SlingRepository} to this class.
 	 * @param repository Input SlingRepository
 	 */
    public static void setRepository(final SlingRepository repository) {
        JcrUtilService.repository = repository;
    }

    /**
     * Provides {@Code Session} service.
     * @return Session
     * @throws RepositoryException
     */
    public static synchronized Session getSession() throws RepositoryException {
        // The cached session is reused only while it is live. After logout() or expiry, a new
        // administrative session is opened and replaces it; one caller at a time, so two never
        // open one each.
        if (null != session && session.isLive()) {
            return session;
        }
        // Lazy lookup through the OSGi registry, used only if setRepository has not supplied one.
        // The injected slingRepository field is never read here.
        if (null == repository) {
            repository = (SlingRepository) getService(SlingRepository.class);
        }
        // A null workspace name logs into the repository's default workspace.
        session = repository.loginAdministrative(null);
        LOG.debug("Executed JcrUtilService.getSession(),Got Session{}", session);
        return session;

    }

    /**
     * Invalidate Session.
     */
    public static void logout() {
        // The reference is kept after logout; the next getSession() sees it is no longer live and
        // logs in again.
        if (null != session && session.isLive()) {
            LOG.info("JcrUtilService. logout():logged out from session");
            session.logout();
        }
    }

    /**
     * Provides {@Code ResourceResolver} service.
     * @return ResourceResolver
     */
    public static ResourceResolver getResourceResolver() {
        LOG.info(">> JcrUtilService.ResourceResolver ()");
        // The resolver is created once and then returned as is, with no liveness check, unlike the
        // session.
        if (null == resourceResolver) {
            try {
                if (null == resourceResolverFactory) {
                    resourceResolverFactory = (ResourceResolverFactory) getService(ResourceResolverFactory.class);
                }
                resourceResolver = resourceResolverFactory
                        .getAdministrativeResourceResolver(null);
            } catch (LoginException e) {
                LOG.error("Error while getting Resource Resolver,{}", e);
            }

            if (LOG.isDebugEnabled()) {
                LOG.debug(
                        "Executed JcrUtilService.ResourceResolver(),Got Value{}",
                        resourceResolver);
            }
            LOG.info("<< JcrUtilService.ResourceResolver ()");
            return resourceResolver;
        } else {
            return resourceResolver;
        }
    }

    /**
     * Provides {@Code SlingRepository} service.
     * @return SlingRepository
     */
    public static SlingRepository getRepository() {
        return repository;
    }

    /**
     * Provides {@Code Object} service.
     * @param serviceType
     * @return Object
     */
    public static Object getService(final Class<?> serviceType) {
        // Resolves through the context of the bundle that loaded serviceType, by its class name.
        // When several services match, OSGi returns the highest service.ranking.
        Bundle bundle = FrameworkUtil.getBundle(serviceType);
        BundleContext bundleContext = bundle.getBundleContext();
        @SuppressWarnings("rawtypes")
		ServiceReference serviceReference = bundleContext.getServiceReference(serviceType
                .getName());
        return bundleContext.getService(serviceReference);
    }



	protected void bindSlingRepository(final SlingRepository slingRepository) {
        this.slingRepository = slingRepository;
    }

    // Clears only when the departing instance is the one held, so a replacement bound earlier is
    // not wiped.
    protected void unbindSlingRepository(final SlingRepository repository) {
        if (this.slingRepository == repository) {
            this.slingRepository = null;
        }
    }

}
