/*
 * Serves four outside HTTP APIs from one loopback server that start creates and starts, routing
 * each request by method and path. Purge and flush requests are only checked for shape, while
 * LiveFyre and Twitter answers are built from a JSON feed file read once at start. Every answer,
 * errors included, is recorded as "who status line" and drained by takeReceived.
 */
package com.calranix.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Stand-in for the four outside servers the bundle talks to: the Akamai CCU REST API, the
 * dispatcher flush endpoint, the LiveFyre bootstrap server and the Twitter statuses API. It is
 * one loopback HTTP server (127.0.0.1, ephemeral port) started by the AEM host stand-in and by
 * the tests. LiveFyre and Twitter answers are built from the collections and tweets in a feed
 * data file; every request is recorded as one line for takeReceived.
 */
public final class OutsideServers {

    private static final String AKAMAI_PATH = "/ccu/v2/queues/default";
    private static final String DISPATCHER_PATH = "/dispatcher/invalidate.cache";
    private static final String LIVEFYRE_PREFIX = "/livefyre.bootstrap.fyre.co/bs3/v3.1/";
    private static final String TWITTER_PREFIX = "/twitter/statuses/show/";

    private final ObjectMapper mapper = new ObjectMapper();
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final JsonNode feeds;
    private final HttpServer server;

    private OutsideServers(JsonNode feeds) throws IOException {
        this.feeds = feeds;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
    }

    public static OutsideServers start(Path feedData) throws IOException {
        JsonNode feeds = new ObjectMapper().readTree(Files.readAllBytes(feedData));
        OutsideServers servers = new OutsideServers(feeds);
        servers.server.start();
        return servers;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public List<String> takeReceived() {
        synchronized (received) {
            List<String> taken = new ArrayList<String>(received);
            received.clear();
            return taken;
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String body = readBody(exchange.getRequestBody());
            if ("POST".equals(method) && AKAMAI_PATH.equals(path)) {
                akamai(exchange, body);
            } else if ("POST".equals(method) && DISPATCHER_PATH.equals(path)) {
                dispatcher(exchange);
            } else if ("GET".equals(method) && path.startsWith(LIVEFYRE_PREFIX) && path.endsWith("/init")) {
                liveFyre(exchange, path.substring(LIVEFYRE_PREFIX.length(), path.length() - "/init".length()));
            } else if ("GET".equals(method) && path.startsWith(TWITTER_PREFIX)) {
                twitter(exchange, path.substring(TWITTER_PREFIX.length()));
            } else {
                answer(exchange, "unknown", 404, method + " " + path, error("Not found."));
            }
        } finally {
            exchange.close();
        }
    }

    private void akamai(HttpExchange exchange, String body) throws IOException {
        String line = body.replace('\r', ' ').replace('\n', ' ');
        // Any Basic header whose decoded text has non-empty text on both sides of a colon passes,
        // so credentials are never checked, unlike the CCU API, which rejects unknown credentials.
        if (!hasBasicAuth(exchange.getRequestHeaders().getFirst("Authorization"))) {
            answer(exchange, "akamai", 401, line, error("Unauthorized."));
            return;
        }
        String problem = checkPurge(body);
        if (problem != null) {
            answer(exchange, "akamai", 400, line, error(problem));
            return;
        }
        String purgeId = UUID.randomUUID().toString();
        ObjectNode result = mapper.createObjectNode();
        result.put("httpStatus", 201);
        result.put("purgeId", purgeId);
        result.put("estimatedSeconds", 420);
        // Nothing here serves this progress URI, so a follow-up GET to it gets the 404 "unknown"
        // answer instead of a purge status.
        result.put("progressUri", "/ccu/v2/purges/" + purgeId);
        result.put("detail", "Request accepted.");
        answer(exchange, "akamai", 201, line, result);
    }

    private static boolean hasBasicAuth(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return false;
        }
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return false;
        }
        int colon = decoded.indexOf(':');
        return colon > 0 && colon < decoded.length() - 1;
    }

    /** Returns what is wrong with a purge request body, or null if it is acceptable. */
    private String checkPurge(String body) {
        JsonNode request;
        try {
            request = mapper.readTree(body);
        } catch (IOException e) {
            return "Request body is not JSON.";
        }
        if (request == null || !request.isObject()) {
            return "Request body is not a JSON object.";
        }
        JsonNode objects = request.get("objects");
        if (objects == null || !objects.isArray() || objects.size() == 0) {
            return "\"objects\" must be a non-empty array.";
        }
        for (JsonNode object : objects) {
            if (!object.isTextual()) {
                return "\"objects\" must contain only strings.";
            }
        }
        String problem = checkChoice(request, "type", "arl", "cpcode");
        if (problem == null) {
            problem = checkChoice(request, "action", "remove", "invalidate");
        }
        if (problem == null) {
            problem = checkChoice(request, "domain", "production", "staging");
        }
        return problem;
    }

    private static String checkChoice(JsonNode request, String key, String first, String second) {
        JsonNode value = request.get(key);
        if (value == null || first.equals(value.getTextValue()) || second.equals(value.getTextValue())) {
            return null;
        }
        return "Unknown " + key + " " + value + "; expected " + first + " or " + second + ".";
    }

    private void dispatcher(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestHeaders().getFirst("CQ-Action");
        String handle = exchange.getRequestHeaders().getFirst("CQ-Handle");
        String line = (action == null ? "-" : action) + " " + (handle == null ? "-" : handle);
        if (action == null || handle == null) {
            answerText(exchange, "dispatcher", 400, line, "Missing CQ-Action or CQ-Handle header.");
        } else {
            // Nothing is flushed here. Any action and handle are echoed back with 200 once both
            // headers are present.
            answerText(exchange, "dispatcher", 200, line, action + " done for " + handle);
        }
    }

    /** Answers a bootstrap request; rest is "{network}/{siteId}/{base64 articleId}". */
    private void liveFyre(HttpExchange exchange, String rest) throws IOException {
        String[] parts = rest.split("/", 3);
        String articleId = null;
        if (parts.length == 3) {
            try {
                articleId = new String(Base64.getDecoder().decode(parts[2]), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                articleId = null;
            }
        }
        if (articleId == null) {
            answer(exchange, "livefyre", 404, rest, error("Bad collection path."));
            return;
        }
        String line = parts[0] + "/" + parts[1] + "/" + articleId;
        JsonNode collection = null;
        for (JsonNode candidate : feeds.path("collections")) {
            if (parts[0].equals(candidate.path("network").getTextValue())
                    && parts[1].equals(candidate.path("siteId").getTextValue())
                    && articleId.equals(candidate.path("articleId").getTextValue())) {
                collection = candidate;
            }
        }
        if (collection == null) {
            answer(exchange, "livefyre", 404, line, error("Unknown collection."));
            return;
        }
        ObjectNode result = mapper.createObjectNode();
        ArrayNode content = result.putObject("headDocument").putArray("content");
        for (JsonNode tweet : collection.path("tweets")) {
            ObjectNode item = content.addObject();
            item.put("vis", tweet.path("visible").asBoolean() ? 1 : 0);
            ObjectNode inner = item.putObject("content");
            inner.put("bodyHtml", "<p>" + escapeHtml(tweet.path("text").asText()) + "</p>");
            inner.put("createdAt", tweet.path("createdAt").asLong());
            // an entry without an id is a plain comment (no tweet annotations); one without a source has no generator
            if (tweet.has("id")) {
                inner.putObject("annotations").putObject("tweetMeta").put("tweetIdStr", tweet.path("id").asText());
            }
            if (tweet.has("source")) {
                inner.putObject("generator").put("id", tweet.path("source").asText());
            }
        }
        answer(exchange, "livefyre", 200, line, result);
    }

    private void twitter(HttpExchange exchange, String id) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // Only the scheme and the two parameter names are looked for, and the signature is never
        // verified, unlike Twitter, which rejects a request whose OAuth signature does not match.
        if (auth == null || !auth.startsWith("OAuth ") || !auth.contains("oauth_consumer_key")
                || !auth.contains("oauth_signature")) {
            answer(exchange, "twitter", 401, id, error("Could not authenticate you."));
            return;
        }
        JsonNode tweet = null;
        for (JsonNode collection : feeds.path("collections")) {
            for (JsonNode candidate : collection.path("tweets")) {
                if (id.equals(candidate.path("id").asText())) {
                    tweet = candidate;
                }
            }
        }
        if (tweet == null) {
            answer(exchange, "twitter", 404, id, error("No status found with that ID."));
            return;
        }
        ObjectNode result = mapper.createObjectNode();
        result.put("id_str", id);
        result.put("text", tweet.path("text").asText());
        result.put("retweet_count", tweet.path("retweets").asInt());
        result.put("favorite_count", tweet.path("likes").asInt());
        answer(exchange, "twitter", 200, id, result);
    }

    private static String escapeHtml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private ObjectNode error(String message) {
        ObjectNode node = mapper.createObjectNode();
        node.put("detail", message);
        return node;
    }

    private void answer(HttpExchange exchange, String who, int status, String line, JsonNode body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        send(exchange, who, status, line, mapper.writeValueAsString(body));
    }

    private void answerText(HttpExchange exchange, String who, int status, String line, String body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        send(exchange, who, status, line, body);
    }

    private void send(HttpExchange exchange, String who, int status, String line, String body) throws IOException {
        received.add(who + " " + status + " " + line);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
