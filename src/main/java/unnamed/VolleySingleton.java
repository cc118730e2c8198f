/*
 * Keeps one Volley RequestQueue per process, created from the application context on first use.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleySingleton {
    public static Context context;
    public static VolleySingleton instance;
    public RequestQueue requestQueue;

    public VolleySingleton(Context ctx) {
        // Stores ctx in the static field that getRequestQueue reads, so it has to be set before
        // the queue is built.
        context = ctx;
        requestQueue = getRequestQueue();
    }

    /**
     * Synchronized so that only one instance is made; the context given in later calls is ignored.
     */
    public static synchronized VolleySingleton getInstance(Context c) {
        if(instance == null)
        {
            instance = new VolleySingleton(c);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if(requestQueue == null)
        {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
