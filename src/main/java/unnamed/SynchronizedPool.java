/*
 * Object pool whose acquire and release each run while holding the same lock object, so calls from
 * several threads take turns.
 */
package unnamed;

public class SynchronizedPool<T> extends ObjectPool<T> {

    public final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public boolean release(T instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public T acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }
}
