/*
 * Base for objects that host fragments for an activity. The constructor creates a fresh fragment
 * manager and a Handler and keeps the activity, which also serves as the context. Subclasses
 * supply the host object, a layout inflater, state dumping and the permission, menu and save-state
 * decisions.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class HostCallbacks<E> extends ItemViewProvider {
    public final Activity activity;
    public final Context context;
    public final FragmentManager fragmentManager;
    public final Handler handler;

    public HostCallbacks(ParentActivity activity) {
        // Each instance gets its own new FragmentManagerImpl rather than a shared one.
        FragmentManagerImpl fragmentManagerImpl = new FragmentManagerImpl();
        this.fragmentManager = fragmentManagerImpl;
        // The no-argument Handler binds to the Looper of the calling thread, so construction must
        // happen on a thread that has one.
        Handler handler = new Handler();
        this.activity = activity; //saves activity
        ComponentActivity.c.j(activity, "context == null"); //检查是否为空
        // The same activity object is stored as both activity and context.
        context = activity;

        ComponentActivity.c.j(handler, "handler == null");
        this.handler = handler;

    }

    public abstract void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr);

    public abstract E getHost();

    public abstract LayoutInflater getLayoutInflater();

    public abstract boolean shouldSaveFragmentState(Fragment fragment);

    public abstract boolean hasPermission(String permission);

    public abstract void invalidateOptionsMenu();


}
