/*
 * Tracks resources that are currently handed out, keyed by CacheKey, through weak references
 * registered on one ReferenceQueue. activate records or replaces the reference for a key under
 * this object's lock. cleanupActiveReference drops the entry and, if the reference kept a strong
 * copy of the decoded resource, wraps it again and passes it to listener.onResourceReleased. A
 * single background thread, started in the constructor, runs a ReferenceQueueCleaner given this
 * instance. listener must be set before any cleanup reaches a retained resource.
 */
package unnamed;

import android.os.Process;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Responsible for keeping track of resources that are in active use so that they are not evicted
 * from the cache.
 */
public final class ActiveResources {
    public final boolean isActiveResourceRetentionAllowed;
    public final Executor monitorClearedResourcesExecutor;

    public final Map<CacheKey, ActiveResources.ResourceWeakReference> activeEngineResources = new HashMap<>();
    /**
     * Every ResourceWeakReference created by activate is registered here, so the collector queues
     * it once its CachedResource becomes weakly reachable.
     */
    public final ReferenceQueue<CachedResource<?>> resourceReferenceQueue = new ReferenceQueue<>();
    public CachedResource.ResourceListener listener;

    public ActiveResources(boolean isActiveResourceRetentionAllowed) {
        ExecutorService executor = Executors.newSingleThreadExecutor(
                        new ThreadFactory() {
                            @Override
                            public Thread newThread(final Runnable r) {
                                return new Thread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // Lowers the worker to background priority before
                                                // running the submitted task, so queue monitoring
                                                // does not compete with foreground threads.
                                                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                                                r.run();
                                            }
                                        },
                                        "glide-active-resources");
                            }
                        });
        this.isActiveResourceRetentionAllowed = isActiveResourceRetentionAllowed;
        this.monitorClearedResourcesExecutor = executor;

        // Submitted once per instance; the executor has only one thread, so any later task would
        // wait until this one returns.
        monitorClearedResourcesExecutor.execute(new ReferenceQueueCleaner(this));
    }

    public synchronized void activate(CacheKey key, CachedResource<?> resource) {
        ResourceWeakReference toPut =
                new ResourceWeakReference(
                        key, resource, resourceReferenceQueue, isActiveResourceRetentionAllowed);

        ResourceWeakReference removed = activeEngineResources.put(key, toPut);
        if (removed != null) {
            // Dropping the strong copy makes cleanupActiveReference return early for the replaced
            // reference, so only the newest reference for a key can hand a resource to the
            // listener.
            removed.resource = null;
            removed.clear();
        }
    }

    /**
     * The lock covers only the map and the reads of ref; the listener is called after the lock is
     * released, so it runs without holding this object's monitor.
     */
    public void cleanupActiveReference(ResourceWeakReference ref) {
        DecodedResource<?> resource;
        synchronized (this) {
            activeEngineResources.remove(ref.key);

            resource = ref.resource;
            // resource is null when retention was disallowed, when the resource was not cacheable,
            // or when activate replaced this reference.
            if (!ref.cacheable || resource == null) {
                return;
            }
        }

        // The new wrapper is marked memory-cacheable and not recyclable, and it reuses the
        // original key.
        CachedResource<?> newResource = new CachedResource(resource, true /*isMemoryCacheable*/,
                false /*isRecyclable*/, ref.key, listener);

        listener.onResourceReleased(ref.key, newResource);
    }

    /**
     * Pairs the weak reference with its key and, optionally, a strong reference to the underlying
     * decoded resource that outlives the collection of the wrapper.
     */
    public static final class ResourceWeakReference extends WeakReference<CachedResource<?>> {
        public final CacheKey key;
        public final boolean cacheable;

        public DecodedResource<?> resource;

        public ResourceWeakReference(
                CacheKey key,
                CachedResource<?> r,
                ReferenceQueue<? super CachedResource<?>> queue,
                boolean isActiveResourceRetentionAllowed) {
            super(r, queue);
            this.key = Objects.requireNonNull(key, "Argument must not be null");
            // The strong copy is kept only when the resource is cacheable and retention is
            // enabled; in that case r.resource must be non-null or requireNonNull throws.
            resource =
                    r.isCacheable && isActiveResourceRetentionAllowed
                            ? Objects.requireNonNull(r.resource, "Argument must not be null") : null;
            cacheable = r.isCacheable;
        }
    }
}
