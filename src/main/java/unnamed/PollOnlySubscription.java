package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An abstract subscription that rejects all offer calls, making it only possible to
 * implement the poll-style of consumption with this abstract implementation.
 *
 * @param <T> the value type
 */
public abstract class PollOnlySubscription<T> extends AtomicInteger
        implements FusedSubscription<T> {

    /**
     * Needed because AtomicInteger is Serializable.
     */
    private static final long serialVersionUID = -6671519529404341862L;

    /**
     * Values are only ever drained through poll, so every offer throws.
     */
    @Override
    public final boolean offer(T e) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    public final boolean offer(T v1, T v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public abstract void cancel();

    @Override
    public abstract void clear();

    @Override
    public abstract boolean isEmpty();

    @Override
    public abstract T poll();

    @Override
    public abstract void request(long n);

    @Override
    public abstract int requestFusion(int mode);
}
