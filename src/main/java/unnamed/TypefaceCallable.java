/*
 * Loads a resource on call by passing a context, resId and key to ResourceLoader.loadSync. It uses
 * the weakly held context when it is still alive and the fallback context otherwise.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class TypefaceCallable implements Callable {

    /**
     * The WeakReference does not keep its context from being collected; get() returns null once it
     * has been.
     */
    public final WeakReference contextRef;

    // used when the referenced context has been collected
    public final Context fallbackContext;

    public final int resId;

    public final String key;

    public TypefaceCallable(WeakReference weakReference, Context context, int i, String str) {
        this.contextRef = weakReference;
        this.fallbackContext = context;
        this.resId = i;
        this.key = str;
    }

    @Override
    public Object call() {
        Context context = (Context) this.contextRef.get();
        if (context == null) {
            context = this.fallbackContext;
        }
        // Returns whatever loadSync returns, since call() is declared to return Object.
        return ResourceLoader.loadSync(context, this.resId, this.key);
    }
}
