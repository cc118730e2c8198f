package unnamed;

/**
 * Holds two lazily shared network singletons and a static counter that `decrementCount` lowers.
 */
public class CounterHolder {
    public static volatile NetworkCacheProvider secondInstance;
    public static volatile NetworkFetcher firstInstance;
    public static int activeCount = 0;

    /**
     * Lowers `activeCount` by one while it is positive, so it never goes below zero. Returns
     * `0.0f` either way.
     */
    public static float decrementCount(String str) {
        int i = activeCount;
        if (i > 0) {
            activeCount = i - 1;
            return 0.0f;
        }
        return 0.0f;
    }
}
