package unnamed;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.Map;

/**
 * A GsonRequest whose caching is set through fields: with forceCache the response is kept for
 * cacheDuration ms whatever the server's headers say.
 */
public class CachingRequest<T> extends GsonRequest<T> {

    public long cacheDuration;
    public boolean forceCache;

    public CachingRequest(int method, String url, String body, Class<T> clazz, Map<String, String> headers,
                          Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, body, clazz, headers, listener, errorListener);
    }

    @Override
    protected Cache.Entry cacheEntry(NetworkResponse response) {
        return forceCache ? cacheFor(response, cacheDuration) : super.cacheEntry(response);
    }
}
