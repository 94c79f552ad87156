package com.calranix.listeners;

/**
 * Service that interacts with Akamai over REST interface.
 * 
 */
public interface AkamaiService {

    /**
     * The default base URL, joined with DEFAULT_REQUEST_QUEUE_RESOURCE to form the endpoint that
     * purge requests are posted to; AkamaiRestServiceImpl's akamaiBaseURL setting overrides it.
     */
    static final String BASE_URL = "https://api.ccu.akamai.com";

    static final String DEFAULT_REQUEST_QUEUE_RESOURCE = "/ccu/v2/queues/default";

    static final String CURRENT_REQUEST_QUEUE_RESOURCE_PREFIX = "/ccu/v2/purges/";

    
    /**
     * Requests Akamai to purge the objects of the given request.
     * 
     * @param username Akamai user name
     * @param password Akamai password
     * @param akamaiRequest the purge request
     * @return the response status, or null if no response was received
     */
    public AkamaiPurgeResponse purgeCache(String username, String password, AkamaiPurgeRequest akamaiRequest);

}
