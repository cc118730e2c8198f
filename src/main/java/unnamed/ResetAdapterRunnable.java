/*
 * Reads and grows the owner fragment's fontFamilies list, then reports the single insert to its
 * family adapter.
 */
package unnamed;

/** Ends the family results with the "load more" row (catalog id -11) unless it is there already. */
public class ResetAdapterRunnable implements Runnable {
    public final FontSearchFragment owner;

    public ResetAdapterRunnable(FontSearchFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        try {
            int size = owner.fontFamilies.size();
            CatalogItem last = size > 0 ? owner.fontFamilies.get(size - 1) : null;
            // An empty list always gets the row, and a last row with a null id also counts as
            // unmarked; a null last element adds nothing.
            if (size == 0 || (last != null && (last.getCatalogId() == null || last.getCatalogId() != -11))) {
                CatalogItem pageRow = new CatalogItem();
                pageRow.setCatalogId(-11);
                owner.fontFamilies.add(pageRow);
                // With three rows whose last id is 5, the new row lands at index 3, so index 3 is
                // notified.
                owner.obFontSearchFamilyAdapter.notifyItemInserted(owner.fontFamilies.size() - 1);
            }
        } catch (Throwable th) {
            // Any failure, such as a null adapter, is only printed.
            th.printStackTrace();
        }
    }
}
