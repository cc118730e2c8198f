package unnamed;

import com.google.android.material.tabs.TabLayout;

/**
 * Runs a while after the "AI Removal" tab started the removal: the panel goes back to its first
 * tab, so the removal tab can be chosen again.
 */
public class TabSelectDelayRunnable implements Runnable {
    public final StickerEditorFragment fragment;

    public TabSelectDelayRunnable(StickerEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded() && fragment.tabLayout != null) {
            TabLayout.Tab tab = fragment.tabLayout.getTabAt(0);
            if (tab != null) {
                tab.select();
            }
        }
    }
}
