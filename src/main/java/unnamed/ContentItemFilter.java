/*
 * Yes/no checks on whether a ContentItem may be shown, skipped or retried.
 */
package unnamed;

public interface ContentItemFilter {
    boolean canShow(ContentItem item);

    boolean canSkip(ContentItem item);

    boolean canRetry(ContentItem item);
}
