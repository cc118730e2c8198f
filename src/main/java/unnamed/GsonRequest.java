/*
 * Wraps one Volley call. getBody sends the JSON string as UTF-8. parseNetworkResponse reads a
 * success body into clazz with Gson and attaches the entry from cacheEntry. parseNetworkError
 * turns an error that carries a response into ApiError. The fixed lifetime from the setCache*
 * methods is read only when the response is parsed, so it must be set before the answer arrives.
 * The params map, shared under four names, drives getCacheKey.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a JSON body and parses the answer with Gson into T. A non-2xx answer reaches the error
 * listener as ApiError with the body's code, message and cause.
 */
public class GsonRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    private final Class<T> clazz;
    /**
     * Null makes getHeaders fall back to Request's own headers.
     */
    public final Map<String, String> headers;
    private final String body;
    private final Response.Listener<T> listener;

    /** "api_name" and "request_json" of the call; they make up the cache key. */
    public final Map<String, String> params = new HashMap<>();
    /**
     * extraParams, requestInfo and extras are the same map object as params, so a put through any
     * of them changes the cache key.
     */
    public final Map<String, String> extraParams = params;
    public final Map<String, String> requestInfo = params;
    public final Map<String, String> extras = params;

    /** When above 0, a response is cached for this many ms whatever the server's headers say. */
    private long cacheExpiry;

    public GsonRequest(int method, String url, String body, Class<T> clazz, Map<String, String> headers,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
    }

    /**
     * Zero or a negative value switches back to the server's cache headers; the other setCache*
     * methods all forward here.
     */
    public void setCacheExpiry(long ms) {
        cacheExpiry = ms;
    }

    public void setCacheDuration(long ms) {
        setCacheExpiry(ms);
    }

    public void setCacheTime(long ms) {
        setCacheExpiry(ms);
    }

    public void setCacheExpireTime(long ms) {
        setCacheExpiry(ms);
    }

    public void setCacheExpiryTime(long ms) {
        setCacheExpiry(ms);
    }

    public void setCacheLifetime(long ms) {
        setCacheExpiry(ms);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getCacheKey() {
        String api = params.get("api_name");
        String json = params.get("request_json");
        if (api == null && json == null) {
            return super.getCacheKey();
        }
        // Example: a POST (method 1) with api_name "getList" and request_json "{\"page\":1}" gives
        // "1-getList#{\"page\":1}". With only request_json set, the URL takes the api name's
        // place, and with only api_name the part after # is empty.
        return getMethod() + "-" + (api != null ? api : getUrl()) + "#" + (json != null ? json : "");
    }

    /** A 401 goes to the caller, which takes the new token from its cause, instead of being resent. */
    @Override
    public RetryPolicy getRetryPolicy() {
        final RetryPolicy policy = super.getRetryPolicy();
        if (policy == null) {
            return null;
        }
        // The wrapper keeps the default policy's timeout and retry count, so only the decision to
        // retry changes.
        return new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return policy.getCurrentTimeout();
            }

            @Override
            public int getCurrentRetryCount() {
                return policy.getCurrentRetryCount();
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // Rethrowing ends the retry loop at once, so the error goes on to
                // parseNetworkError and the error listener.
                if (error instanceof AuthFailureError) {
                    throw error;
                }
                policy.retry(error);
            }
        };
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, with UTF-8 when none is named; any
            // Gson failure, such as a malformed body, becomes a ParseError.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(gson.fromJson(json, clazz), cacheEntry(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        // An error with no response, such as a timeout, passes through unchanged, as does one
        // already converted to ApiError.
        if (response == null || error instanceof ApiError) {
            return error;
        }
        // Defaults come from the HTTP status: a 500 with a non-JSON body gives code 500, message
        // "HTTP 500" and an empty cause.
        int code = response.statusCode;
        String message = "HTTP " + response.statusCode;
        String cause = "";
        try {
            JsonElement parsed = JsonParser.parseString(new String(response.data, StandardCharsets.UTF_8));
            if (parsed.isJsonObject()) {
                JsonObject o = parsed.getAsJsonObject();
                // Each key is read on its own, so {"code":7} keeps the HTTP message and the empty
                // cause. A later key that fails to convert leaves the earlier keys as already
                // read.
                if (o.has("code") && !o.get("code").isJsonNull()) {
                    code = o.get("code").getAsInt();
                }
                if (o.has("message") && !o.get("message").isJsonNull()) {
                    message = o.get("message").getAsString();
                }
                if (o.has("cause") && !o.get("cause").isJsonNull()) {
                    cause = o.get("cause").getAsString();
                }
            }
        } catch (RuntimeException e) {
            // Not an envelope: the HTTP status stands.
        }
        return new ApiError(response, code, message, cause);
    }

    protected Cache.Entry cacheEntry(NetworkResponse response) {
        // Without a fixed lifetime, parseCacheHeaders may return null, and the response is then
        // not cached.
        return cacheExpiry > 0 ? cacheFor(response, cacheExpiry) : HttpHeaderParser.parseCacheHeaders(response);
    }

    /** A cache entry that stays fresh for ms, whatever the server's headers say. */
    protected static Cache.Entry cacheFor(NetworkResponse response, long ms) {
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        // parseCacheHeaders gives null when the server forbids caching, so a bare entry is built
        // from the response and the fixed lifetime still applies.
        if (entry == null) {
            entry = new Cache.Entry();
            entry.data = response.data;
            entry.responseHeaders = response.headers;
            entry.allResponseHeaders = response.allHeaders;
        }
        // softTtl and ttl both become now + ms, so the entry is served without a refresh until it
        // expires; ms 60000 keeps it for one minute.
        long expiry = System.currentTimeMillis() + ms;
        entry.softTtl = expiry;
        entry.ttl = expiry;
        return entry;
    }

    @Override
    protected void deliverResponse(T response) {
        // With no listener the parsed result is dropped; errors still reach the error listener
        // passed to super.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
