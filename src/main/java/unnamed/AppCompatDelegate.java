/*
 * Abstract contract for a delegate that takes a host's lifecycle callbacks, content-view setup,
 * action bar, menus and action modes, with subclasses supplying the behaviour. A static registry
 * of weak references to delegates is guarded by LOCK, and removeDelegate prunes it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArraySet;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class AppCompatDelegate {

    /**
     * Weak references keep entries from holding delegates alive. ArraySet is not synchronized, so
     * access goes through LOCK, as removeDelegate does.
     */
    public static final ArraySet<WeakReference<AppCompatDelegate>> activeDelegates = new ArraySet<>(0);

    public static final Object LOCK = new Object();

    /**
     * Removes every entry whose referent is this delegate, matched by identity. It also purges
     * entries whose referent has been collected. If the delegate is absent, only the purge
     * happens.
     */
    public static void removeDelegate(@NonNull AppCompatDelegate delegate) {

        // Remove the delegate and any cleared references from the active set
        synchronized (LOCK) {

            final Iterator<WeakReference<AppCompatDelegate>> i = activeDelegates.iterator();
            while (i.hasNext()) {
                final AppCompatDelegate baseDelegate = i.next().get();
                // A null referent means the delegate was garbage collected, so its stale wrapper
                // is dropped in the same pass.
                if (baseDelegate == delegate || baseDelegate == null) {
                    // Removing through the iterator lets the loop delete while walking the set
                    // without breaking iteration.
                    i.remove();
                }
            }
        }
    }
    
    public abstract void onCreate(@Nullable Bundle savedInstanceState);

    public abstract void onPostCreate(@Nullable Bundle savedInstanceState);

    public abstract void setContentView(@LayoutRes int resId);

    public abstract void setContentView(View v);

    public abstract void setContentView(View v, ViewGroup.LayoutParams lp);

    public abstract void addContentView(View v, ViewGroup.LayoutParams lp);

    public abstract void onPostResume();

    public abstract <T extends View> T findViewById(@IdRes int id);

    public abstract void setSupportActionBar(@Nullable Toolbar toolbar);

    public abstract MenuInflater getMenuInflater();

    public abstract ActionBarDrawerToggle.Delegate getDrawerToggleDelegate();

    /**
     * The base class returns the fixed value -100. It never reflects setLocalNightMode, which
     * ignores its argument here, so a subclass overriding one usually needs to override both.
     */
    public int getLocalNightMode() {
        return -100;
    }

    public void setLocalNightMode(int nightMode) {
        // The default implementation is a no-op
    }

    @Nullable
    public abstract ActionBar getSupportActionBar();

    public abstract void setTitle(@Nullable CharSequence title);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onSaveInstanceState(Bundle outState);

    /**
     * Returns the given context unchanged; subclasses may return a wrapped context instead.
     */
    public Context attachBaseContext(Context context) {
        return context;
    }

    public abstract boolean requestWindowFeature(int featureId);

    public abstract void onDestroy();

    @Nullable
    public abstract ActionMode startSupportActionMode(@NonNull ActionMode.Callback callback);

    public abstract void onResume();

    public abstract void onPause();
}
