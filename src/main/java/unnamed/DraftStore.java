package unnamed;

import android.content.Context;

/**
 * The editor's handle on the saved designs; the same store as DesignRepositoryImpl.
 */
public class DraftStore extends DesignRepositoryImpl {

    public DraftStore(Context context) {
        super(context);
    }
}
