package com.calranix.listeners;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;
import com.sun.jersey.api.client.filter.LoggingFilter;

import javax.ws.rs.core.MediaType;

import org.apache.felix.scr.annotations.Activate;
import org.apache.felix.scr.annotations.Component;
import org.apache.felix.scr.annotations.Property;
import org.apache.felix.scr.annotations.Service;
import org.apache.sling.commons.osgi.PropertiesUtil;
import org.osgi.service.component.ComponentContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Akamai REST service implementation.
 * 
 */
@Component(immediate = true, label = "The Community - Akamai REST Service", description = "Posts the purge requests to the Akamai CCU REST API.", metatype = true)
@Service
public class AkamaiRestServiceImpl implements AkamaiService {

    private static final Logger LOGGER = LoggerFactory.getLogger(AkamaiRestServiceImpl.class);

    @Property(label = "Akamai Base URL", value = BASE_URL, description = "Base URL of the Akamai CCU REST API that purge requests are posted to.")
    private static final String BASE_URL_PROPERTY = "akamaiBaseURL";

    private String baseURL = BASE_URL;

    @Activate
    protected void activate(final ComponentContext componentContext) {
        baseURL = PropertiesUtil.toString(componentContext.getProperties().get(BASE_URL_PROPERTY), BASE_URL);
    }


    /**
     * Creates a new Jersey client on every call and destroys it at the end. Basic auth is added
     * only when both credentials are non-null.
     */
    public AkamaiPurgeResponse purgeCache(String username, String password, AkamaiPurgeRequest akamaiRequest) {
        AkamaiPurgeResponse akamaiResponse = null;
       //client configuration to create the client
        final ClientConfig clientConfig = new DefaultClientConfig();
        //Make the client to interact with a service
		final Client client = Client.create(clientConfig);       
       
	        //HTTP Basic Authentication filter.		
        if (username != null && password != null) {
             client.addFilter(new HTTPBasicAuthFilter(username, password));
         }
	      //common Http logging filter that prints the Http interaction on the output stream;
	      //added last so it runs before the authentication header is set
         client.addFilter(new LoggingFilter());

        final WebResource webResource = client.resource(baseURL + DEFAULT_REQUEST_QUEUE_RESOURCE);
        // getAsJSON runs here before the post, so an empty object list throws before any request
        // is made.
        LOGGER.error("AKAMAI Request JSON : "+akamaiRequest.getAsJSON());
        ClientResponse response = null;
        try {
            // Posting for ClientResponse does not throw on error statuses, so any HTTP status
            // arrives as a response. IllegalStateException returns null, while other runtime
            // exceptions propagate.
            response = webResource.type(MediaType.APPLICATION_JSON_TYPE).accept(MediaType.APPLICATION_JSON_TYPE).post(ClientResponse.class, akamaiRequest.getAsJSON());
            if (null != response) {
                akamaiResponse = new AkamaiPurgeResponse();
                akamaiResponse.setStatus(response.getStatus());              
            }
        }
        
        catch (IllegalStateException e){
        LOGGER.error("IllegalStateException :", e);
        }
        
     finally {
             // Closing releases the connection whether or not a response object was built.
             if (response != null) {
                 LOGGER.error("Released Akamai Connection.");
                 response.close();
             }
             client.destroy();
         }
        
     
        return akamaiResponse;
    }
    
}
