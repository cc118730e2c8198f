/*
 * Adds one loading placeholder tag to the end of the owner fragment's tag list and reports the
 * insert to its adapter. It adds only when the list is empty or ends in a non-null tag other than
 * the placeholder.
 */
package unnamed;

public class AddLoadingTagRunnable implements Runnable {
    public final FontSearchFragment owner;

    public AddLoadingTagRunnable(FontSearchFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        // Any throwable is caught and printed, including a failed cast of the last item to Tag, so
        // run never lets it escape.
        try {
            // -11 marks the loading placeholder item
            if (owner.tagList.size() == 0 || owner.tagList.get(owner.tagList.size() - 1) != null
                    && ((Tag) owner.tagList.get(owner.tagList.size() - 1)).getId() != -11) {
                owner.tagList.add(new Tag(Integer.valueOf(-11)));
                owner.adapter.notifyItemInserted(owner.tagList.size() - 1);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
