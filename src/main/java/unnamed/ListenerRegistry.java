/*
 * Keeps a context that other threads see through volatile writes, and a duplicate-free listener
 * set that allows changes during iteration.
 */
package unnamed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {

    public volatile Context appContext;
    public final Set<ContextAvailableListener> listeners = new CopyOnWriteArraySet<>();
}
