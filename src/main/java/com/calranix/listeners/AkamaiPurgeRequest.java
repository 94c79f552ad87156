package com.calranix.listeners;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.sling.commons.json.JSONException;
import org.apache.sling.commons.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * POJO that represents an Akamai Purge Request.
 * 
 */
public class AkamaiPurgeRequest {

	private static final Logger LOGGER = LoggerFactory.getLogger(AkamaiPurgeRequest.class);

	/**
	 * Defines the different purge types accepted by Akamai.
	 */
	public static enum Type {
		/**
		 * Akamai Resource Locator
		 */
		ARL,
		/**
		 * Akamai Content Provider Code
		 */
		CPCODE;

		/**
		 * The lowercase enum name is the JSON value, for example ARL becomes "arl".
		 */
		@Override
		public String toString() {
			return name().toLowerCase();
		}
	}

	/**
	 * Defines the different purge actions accepted by Akamai.
	 */
	public static enum Action {
		/**
		 * Completely remove the content from Akamai's CDN cache
		 */
		REMOVE,
		/**
		 * Retain the content but check with the CQ origin every time.
		 */
		INVALIDATE;

		/**
		 * INVALIDATE is sent as "invalidate".
		 */
		@Override
		public String toString() {
			return name().toLowerCase();
		}
	}

	/**
	 * Defines the different domains where an Akamai purge request can be made.
	 */
	public static enum Domain {
		/**
		 * Purge from the production Akamai domain
		 */
		PRODUCTION,
		/**
		 * Purge from the staging Akamai domain
		 */
		STAGING;

		/**
		 * PRODUCTION is sent as "production", the form parse accepts back.
		 */
		@Override
		public String toString() {
			return name().toLowerCase();
		}

		/**
		 * Matching ignores case, so "production" gives PRODUCTION. Null, blank or unknown values
		 * give STAGING.
		 */
		public static Domain parse(String value) {
			if (value != null && !value.trim().isEmpty()) {
				try{
					return Domain.valueOf(value.toUpperCase());
				} catch (IllegalArgumentException e){
					LOGGER.debug( "IllegalArgumentException occured" +e);
				}
			}
			return Domain.STAGING;

		}
	}

	private Type type;

	private Action action;

	private Domain domain;

	private List<String> objects = new ArrayList<String>();

	/**
	 * Null arguments default to ARL, REMOVE and PRODUCTION. The no-argument constructor instead
	 * leaves them null, and their keys are omitted from the JSON.
	 */
	public AkamaiPurgeRequest(Type type, Action action, Domain domain,
			List<String> objects) {
		// This is a read-only view, so later changes to the caller's list still show. A null list
		// throws NullPointerException.
		this.objects = Collections.unmodifiableList(objects);
		this.type = type == null ? Type.ARL : type;
		this.action = action == null ? Action.REMOVE : action;
		this.domain = domain == null ? Domain.PRODUCTION : domain;
	}

	public AkamaiPurgeRequest(List<String> urls) {
		this.objects = Collections.unmodifiableList(urls);
	}

	public AkamaiPurgeRequest() {
	}

	/**
	 * @return the type
	 */
	public Type getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(Type type) {
		this.type = type;
	}

	/**
	 * @return the action
	 */
	public Action getAction() {
		return action;
	}

	/**
	 * @param action
	 *            the action to set
	 */
	public void setAction(Action action) {
		this.action = action;
	}

	/**
	 * @return the domain
	 */
	public Domain getDomain() {
		return domain;
	}

	/**
	 * @param domain
	 *            the domain to set
	 */
	public void setDomain(Domain domain) {
		this.domain = domain;
	}

	/**
	 * @return the objects
	 */
	public List<String> getObjects() {
		return objects;
	}

	/**
	 * @param objects
	 *            the objects to set
	 */
	public void setObjects(List<String> objects) {
		this.objects = Collections.unmodifiableList(objects);
	}

	/**
	 * Once objects has been wrapped by a constructor or setObjects, add throws
	 * UnsupportedOperationException. Only requests built with no arguments accept it.
	 */
	public boolean addObject(String e) {
		if (objects == null) {
			objects = new ArrayList<String>();
		}
		return objects.add(e);
	}

	public String getAsJSON() {
		JSONObject json = new JSONObject();

		try {
			if (this.getType() != null) {
				json.put("type", this.getType().toString());
			}
			if (this.getAction() != null) {
				json.put("action", this.getAction().toString());
			}
			if (this.getDomain() != null) {
				json.put("domain", this.getDomain().toString());
			}
			// The IllegalArgumentException is not a JSONException, so it reaches the caller
			// instead of being logged.
			if (this.getObjects() == null || this.getObjects().isEmpty()) {
				throw new IllegalArgumentException(
						"The purge object list is empty!");
			}
			json.put("objects", this.getObjects());
		} catch (JSONException e) {
			LOGGER.error(
					"Error in converting Akamai purge request object to JSON.",
					e);
		}
		return json.toString();

	}

}
