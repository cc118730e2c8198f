/*
 * Looks up a ResourceEncoder by data class and returns the first registered entry whose class
 * equals or is a supertype of the requested class, or null if none matches.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {

    public final List<Entry<?>> encoders = new ArrayList<Entry<?>>();

    public synchronized <Z> ResourceEncoder<Z> getEncoder(Class<Z> dataClass) {
        ResourceEncoder<Z> result = null;
        // List order decides ties: an entry for a supertype placed earlier wins over a more
        // specific entry placed later.
        for (Entry<?> entry : encoders) {
            if (entry.dataClass.isAssignableFrom(dataClass)) {
                result = (ResourceEncoder<Z>) entry.encoder;
                break;
            }
        }
        return result;
    }

    public static final class Entry<T> {
        public final Class<T> dataClass;
        public final ResourceEncoder<T> encoder;

        public Entry(Class<T> dataClass, ResourceEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }
}
