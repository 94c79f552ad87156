/*
 * Fetches a comment-collection bootstrap document over plain HTTP for one site and article, then
 * turns each visible item into a LiveFyreFeedVo and fills its retweet and like counts from a
 * second, OAuth-signed request per item. getTwitterCollectionInfoPlus drives the whole flow: it
 * Base64-encodes the article id for the URL, calls getWebResponse, walks headDocument.content, and
 * for each kept item calls getFormattedDate and getValueFromTwitter. The class holds no instance
 * state. The OAuthService built at the start of a call is shared by all signed requests of that
 * call.
 */
package com.calranix.helper.feeds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.sling.commons.json.JSONArray;
import org.apache.sling.commons.json.JSONException;
import org.apache.sling.commons.json.JSONObject;
import org.apache.sling.commons.json.JSONTokener;
import org.scribe.builder.ServiceBuilder;
import org.scribe.builder.api.TwitterApi;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Response;
import org.scribe.model.Token;
import org.scribe.model.Verb;
import org.scribe.oauth.OAuthService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class will give twitter feeds.
 *
 */
public class TwitterFeedHelper {

    /**
     * Declaring a private static constant of type {@link Logger}.
     */
    private static final Logger LOG = LoggerFactory
            .getLogger(TwitterFeedHelper.class);

    /**
     * Sent as the User-Agent header on the bootstrap request only; the signed requests do not set
     * it.
     */
    private static final String USER_AGENT = "Mozilla/5.0";

    /**
     * getting the twitter feed data.
     */
    public List<LiveFyreFeedVo> getTwitterCollectionInfoPlus(String siteId,
            String networkName, String network, String artcileID,
            String twitterConsumerKey, String twitterConsumerSecret,
            String twitterResourceURL, String twitterAccessToken,
            String twitterAccessSecret) {
        // Builds one feed entry per item in headDocument.content whose vis is "1" and that has a
        // tweetIdStr; other items are skipped. Any JSON error stops the loop, and the entries added
        // before it are still returned. A failed bootstrap request returns an empty list.
        LOG.info("Inside getTwitterCollectionInfoPlus method");
        // Starts null and is passed to getEncodedString as the fallback, so a blank article id
        // keeps it null and StringBuilder.append then writes the text "null" into the URL path.
        String base64encodedString = null;
        ArrayList<LiveFyreFeedVo> feedsList = new ArrayList<LiveFyreFeedVo>();
        JSONObject annotationsObj = null;
        JSONObject contentObj = null;
        JSONObject tweetMetaObj = null;
        JSONObject generatorObj = null;
        // Built once from the consumer key pair and reused to sign every per-item request in this
        // call.
        OAuthService service = new ServiceBuilder()
                .provider(TwitterApi.class).apiKey(twitterConsumerKey)
                .apiSecret(twitterConsumerSecret).build();
        // Getting Base 64 Encoded String
        base64encodedString = getEncodedString(artcileID, base64encodedString);
        // Getting Response
        String webResponse = getWebResponse(siteId, networkName, network,
                base64encodedString);
        // Null comes back only when the request or opening its body threw before any text was
        // collected.
        if (webResponse == null) {
            return feedsList;
        }

        try {
            // getWebResponse wraps the body in brackets, so a body {"headDocument":{...}} parses
            // as [{"headDocument":{...}}] and index 0 is the bootstrap object; a missing
            // headDocument or content key throws and yields the empty list.
            JSONTokener tokener = new JSONTokener(webResponse);
            JSONArray jsonResultArray = new JSONArray(tokener);
            JSONObject jsonObject = jsonResultArray.getJSONObject(0);
            JSONObject jsonHeadDocumentObj = jsonObject
                    .getJSONObject("headDocument");
            JSONArray jsonContentDocumentArray = jsonHeadDocumentObj
                    .getJSONArray("content");

            int size = jsonContentDocumentArray.length();
            for (int i = 0; i < size; i++) {

                // A feed object is made for every index, but only items that reach the add below
                // are kept.
                LiveFyreFeedVo feed = new LiveFyreFeedVo();
                JSONObject objInArray = jsonContentDocumentArray
                        .getJSONObject(i);

                //Getting twitter feeds which are visible on front end
                if (objInArray.has("vis")) {
                    // Compares the string form, so both the number 1 and the string "1" count as
                    // visible.
                    if ("1".equals(objInArray.get("vis").toString())) {
                        // Each item starts from empty holders, so a key it lacks is absent for it
                        // and never taken from an earlier item.
                        contentObj = new JSONObject();
                        annotationsObj = new JSONObject();
                        generatorObj = new JSONObject();
                        tweetMetaObj = new JSONObject();
                        // Without content every later has() check fails, so the item is dropped
                        // for lacking tweetIdStr.
                        if (objInArray.has("content")) {
                            contentObj = objInArray.getJSONObject("content");
                        }
                        if (contentObj.has("annotations")) {
                            annotationsObj = contentObj
                                    .getJSONObject("annotations");
                        }
                        if (contentObj.has("generator")) {
                            generatorObj = contentObj
                                    .getJSONObject("generator");
                        }
                        if (annotationsObj.has("tweetMeta")) {
                            tweetMetaObj = annotationsObj
                                    .getJSONObject("tweetMeta");
                        }
                        if (contentObj.has("bodyHtml")) {
                            // inserting bodyHtml i.e message to LiveFyreFeedVo
                            // class objects
                            feed.setMessage(contentObj.get("bodyHtml")
                                    .toString());
                        }
                        if (contentObj.has("createdAt")) {
                            // createdAt must be whole Unix seconds; a non-numeric value throws
                            // NumberFormatException, which the JSONException handler does not
                            // catch, so it leaves this method.
                            String timeStamp = contentObj.get("createdAt")
                                    .toString();
                            // getting formatted date in MM/dd/yyyy format
                            String formattedDateValue = getFormattedDate(timeStamp);
                            feed.setDate(formattedDateValue);
                        }

                        if (tweetMetaObj.has("tweetIdStr")) {
                            // inserting tweetIdStr i.e id to LiveFyreFeedVo
                            // class objects
                            feed.setId(tweetMetaObj.get("tweetIdStr")
                                    .toString());
                        }

                        if (generatorObj.has("id")) {
                            //inserting type info to livefyre feed
                            String idValue = generatorObj.get("id").toString();
                            // Keeps the text before the first dot, so "abc.def.ghi" sets type
                            // "abc"; an id with no dot leaves type unset.
                            if (idValue.contains(".")) {
                                int index = idValue.indexOf(".");
                                feed.setType(idValue.substring(0, index));
                            }
                        }

                        // Makes one signed Twitter request per visible item. tweetIdStr is
                        // required here: an item without it is left out and the loop goes on.
                        if (!tweetMetaObj.has("tweetIdStr")) {
                            continue;
                        }
                        // Fills retweets and likes on this same feed object before the remaining
                        // fields are set and it is added.
                        getValueFromTwitter(twitterResourceURL,
                                twitterAccessToken, twitterAccessSecret,
                                service, feed, tweetMetaObj.get("tweetIdStr")
                                        .toString());
                        // Replies are always "0" for these entries; no reply count is read.
                        feed.setReplies("0");
                        feed.setLink("https://twitter.com/statuses/"
                                + tweetMetaObj.get("tweetIdStr").toString());
                        feedsList.add(feed);
                    }
                }
            }
        } catch (JSONException e) {
            // One malformed item ends the whole loop here, not just that item.
            LOG.debug("JSONException occourred", e);
        }
        LOG.info("sucessfully executed getTwitterCollectionInfoPlus method");
        return feedsList;
    }

    private String getWebResponse(String siteId, String networkName,
            String network, String base64encodedString) {
        LOG.info("Inside getWebResponse method");
        StringBuilder sb = new StringBuilder();
        sb.append("http://").append(networkName)
                .append(".bootstrap.fyre.co/bs3/v3.1/").append(network)
                .append("/").append(siteId).append("/")
                .append(base64encodedString).append("/init");
        String getUrl = sb.toString();
        HttpClient client = new DefaultHttpClient();
        HttpGet request = new HttpGet(getUrl);
        // add request header
        request.addHeader("User-Agent", USER_AGENT);
        BufferedReader reader = null;
        StringBuilder builder = null;
        String finalResponse = null;
        InputStreamReader inputStream = null;

        try {
            HttpResponse response = client.execute(request);
            inputStream = new InputStreamReader(response.getEntity()
                    .getContent(), "UTF-8");
            reader = new BufferedReader(inputStream);
            // Created only after the body stream opens, so a failure before this point leaves it
            // null and the method returns null.
            builder = new StringBuilder("[");
            String line = null;

            while ((line = reader.readLine()) != null) {
                // readLine strips line ends, so each line is re-terminated; JSON parsing ignores
                // this whitespace.
                builder.append(line).append("\n");
            }
            builder.append("]");

        } catch (ClientProtocolException e) {
            LOG.error("ClientProtocolException occourred", e);
        } catch (IOException e1) {
            LOG.error("IOException occourred", e1);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LOG.debug("IOException occourred", e);
                }
            }
            // Runs in finally so the per-call client's connections are released on success and
            // failure alike; the client cannot be used after this.
            client.getConnectionManager().shutdown();
        }
        LOG.info("sucessfully executed getWebResponse method");
        if (builder != null) {
            finalResponse = builder.toString();
        }
        return finalResponse;
    }

    /**
     * Returns the standard Base64 of the id's UTF-8 bytes, with padding, so "abc" gives "YWJj" and
     * "ab" gives "YWI="; a null, empty or whitespace-only id returns defaultValue unchanged.
     */
    private String getEncodedString(String artcileID, String defaultValue) {
        LOG.info("Inside getEncodedString method");
        String base64encodedString = defaultValue;
        // do base 64 encoding of resource and append to URL
        if (StringUtils.isNotBlank(artcileID)) {
            try {
                base64encodedString = Base64.getEncoder()
                        .encodeToString(artcileID.getBytes("utf-8"));
            } catch (UnsupportedEncodingException e) {
                LOG.debug(
                        "UnsupportedEncodingException occourred druing base 64 encoding",
                        e);
            }
        }
        return base64encodedString;
    }

    private String getFormattedDate(String timeStamp) {

        // Decimal digits only: a value such as "1.5e9" or an empty string throws
        // NumberFormatException.
        long unixSeconds = Long.parseLong(timeStamp, 10);
        // Seconds are scaled to milliseconds for Date; the format uses the JVM's default time
        // zone, so 86400 gives 01/02/1970 when that zone is UTC.
        Date date = new Date(unixSeconds * 1000L);
        SimpleDateFormat jdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

        return jdf.format(date);
    }

    /**
     * Appends the tweet id directly to the resource URL, so the URL must already end where the id
     * belongs, then sends a signed GET and copies retweet_count and favorite_count into the feed
     * when present.
     */
    private void getValueFromTwitter(String twitterResourceURL,
            String twitterAccessToken, String twitterAccessSecret,
            OAuthService service, LiveFyreFeedVo feed, String id) {
        JSONObject twitterJsonObj = null;
        OAuthRequest oAuthRequest = new OAuthRequest(Verb.GET,
                twitterResourceURL + id);
        // Signing adds the OAuth parameters to the request, so it has to happen before send.
        service.signRequest(
                new Token(twitterAccessToken, twitterAccessSecret),
                oAuthRequest);
        Response response = oAuthRequest.send();

        try {
            // A body that is not a JSON object, such as an error payload, throws here and leaves
            // both counts unset.
            twitterJsonObj = new JSONObject(response.getBody());
            if (twitterJsonObj.has("retweet_count")) {
                feed.setRetweets(twitterJsonObj.get("retweet_count").toString());
            }
            if (twitterJsonObj.has("favorite_count")) {
                feed.setLikes(twitterJsonObj.get("favorite_count").toString());
            }
        } catch (JSONException e) {
            LOG.debug("JSONException occourred", e);
        }

    }
}
