package unnamed;

import android.content.Context;

/**
 * The editor's access to the saved designs: insert returns the new re-edit id as a string.
 */
public class DraftStore extends DesignRepositoryImpl {

    public DraftStore(Context context) {
        super(context);
    }

    public String insert(String designJson) {
        return insertDesign(designJson);
    }

    public void update(String designJson, int id) {
        saveDesign(designJson, id);
    }
}
