/*
 * Holds a context and a list of intents that can be walked with for-each.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;

public final class IntentList implements Iterable<Intent> {

    public final Context context;
    public final ArrayList<Intent> intents = new ArrayList<>();

    public interface ParentActivityIntentProvider {
        Intent getSupportParentActivityIntent();
    }

    public IntentList(@NonNull Context context) {
        this.context = context;
    }

    @Deprecated
    @NonNull
    @Override
    public Iterator<Intent> iterator() {
        // Returns the list's own iterator, so remove() through it changes intents.
        return intents.iterator();
    }
}
