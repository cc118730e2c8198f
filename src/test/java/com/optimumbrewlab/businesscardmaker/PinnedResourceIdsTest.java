/*
 * Checks that ids held as plain constants in StringResourceIds, DrawableResources and
 * LifecycleOwnerIds still name the expected resources in the built app. Most are compared by
 * resource entry name. One string is also checked by its text, and watermark_label_prefix by
 * equality with R.string.
 */
package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.DrawableResources;
import unnamed.LifecycleOwnerIds;
import unnamed.StringResourceIds;

/** The numeric resource ids that the code holds resolve to the resources of their names. */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourceIdsTest {
    @Test
    public void pinnedIdsResolveToTheirNames() {
        Context ctx = RuntimeEnvironment.getApplication();
        // getResourceEntryName throws Resources.NotFoundException for an id that no longer exists,
        // so a stale id fails here rather than at the comparison.
        assertEquals("abc_action_bar_home_description", ctx.getResources().getResourceEntryName(StringResourceIds.abc_action_bar_home_description));
        assertEquals("Navigate home", ctx.getString(StringResourceIds.abc_action_bar_home_description));
        assertEquals("app_name", ctx.getResources().getResourceEntryName(StringResourceIds.app_name));
        assertEquals(R.string.watermark_label_prefix, StringResourceIds.watermark_label_prefix);
        assertEquals("mtrl_fab_show_motion_spec", ctx.getResources().getResourceEntryName(DrawableResources.mtrl_fab_show_motion_spec));
        assertEquals("view_tree_lifecycle_owner", ctx.getResources().getResourceEntryName(LifecycleOwnerIds.view_tree_lifecycle_owner));
    }
}
