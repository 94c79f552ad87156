/*
 * Builds Akamai purge requests, turns them into JSON with getAsJSON, and parses that back with the
 * Sling commons JSON classes to check its keys and values. The request can be built through the
 * full constructor or through setters and addObject. An empty object list must fail when the JSON
 * is built. Domain.parse is checked for letter case, blank input and fallback.
 */
package com.calranix.listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calranix.listeners.AkamaiPurgeRequest.Action;
import com.calranix.listeners.AkamaiPurgeRequest.Domain;
import com.calranix.listeners.AkamaiPurgeRequest.Type;

import java.util.Arrays;
import java.util.Collections;

import org.apache.sling.commons.json.JSONArray;
import org.apache.sling.commons.json.JSONObject;
import org.junit.jupiter.api.Test;

class AkamaiPurgeRequestTest {

    @Test
    void jsonHoldsLowerCaseValuesAndObjectsArray() throws Exception {
        // The enum values are written in lower case, and the objects array keeps the order of the
        // list.
        JSONObject json = new JSONObject(new AkamaiPurgeRequest(Type.CPCODE, Action.INVALIDATE, Domain.PRODUCTION,
                Arrays.asList("http://a.example/x", "http://a.example/y")).getAsJSON());

        assertEquals("cpcode", json.getString("type"));
        assertEquals("invalidate", json.getString("action"));
        assertEquals("production", json.getString("domain"));
        JSONArray objects = json.getJSONArray("objects");
        assertEquals(2, objects.length());
        assertEquals("http://a.example/x", objects.getString(0));
        assertEquals("http://a.example/y", objects.getString(1));
    }

    @Test
    void jsonOmitsUnsetKeys() throws Exception {
        // The no-argument constructor leaves type and domain unset, and getAsJSON leaves those
        // keys out. Only action and objects remain, hence a length of 2.
        AkamaiPurgeRequest request = new AkamaiPurgeRequest();
        request.addObject("http://a.example/x");
        request.setAction(Action.REMOVE);
        JSONObject json = new JSONObject(request.getAsJSON());

        assertEquals(2, json.length());
        assertEquals("remove", json.getString("action"));
        assertFalse(json.has("type"));
        assertFalse(json.has("domain"));
    }

    @Test
    void jsonRejectsEmptyObjectList() {
        // The JSON cannot be built without objects, whether none were added or an empty list was
        // passed in; both cases throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new AkamaiPurgeRequest().getAsJSON());
        assertThrows(IllegalArgumentException.class,
                () -> new AkamaiPurgeRequest(Type.ARL, Action.REMOVE, Domain.STAGING, Collections.emptyList()).getAsJSON());
    }

    @Test
    void domainParseIgnoresCaseAndFallsBackToStaging() {
        assertEquals(Domain.PRODUCTION, Domain.parse("production"));
        // Parsing ignores letter case. Null, blank and unknown names all give STAGING.
        assertEquals(Domain.PRODUCTION, Domain.parse("PrOdUcTiOn"));
        assertEquals(Domain.STAGING, Domain.parse("Staging"));
        assertEquals(Domain.STAGING, Domain.parse(null));
        assertEquals(Domain.STAGING, Domain.parse("  "));
        assertEquals(Domain.STAGING, Domain.parse("qa"));
    }
}
