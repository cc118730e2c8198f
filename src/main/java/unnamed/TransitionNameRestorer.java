/*
 * Renames views by reversing a name map: each view whose transition name appears as a value in
 * names gets the key of the first such entry, and views with no transition name are skipped.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class TransitionNameRestorer implements Runnable {
    public final ArrayList views;
    public final Map names;

    public TransitionNameRestorer(TransitionHelper transitionHelper, ArrayList arrayList, Map map) {
        this.views = arrayList;
        this.names = map;
    }

    @Override // java.lang.Runnable
    public void run() {
        int size = this.views.size();
        for (int i = 0; i < size; i++) {
            View view = (View) this.views.get(i);
            AtomicInteger atomicInteger = ViewCompatHelper.nextGeneratedId;
            String transitionName = ViewCompatHelper.Api21.getTransitionName(view);
            if (transitionName != null) {
                Iterator it = this.names.entrySet().iterator();
                String str = null;
                // A linear search by value; when several keys share a value, the map's iteration
                // order picks the winner. Example: names {"hero" -> "img_1"} turns a view named
                // "img_1" into "hero".
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Map.Entry entry = (Map.Entry) it.next();
                    if (transitionName.equals(entry.getValue())) {
                        str = (String) entry.getKey();
                        break;
                    }
                }
                // With no match str is still null, so the view is given a null transition name.
                ViewCompatHelper.Api21.setTransitionName(view, str);
            }
        }
    }
}
