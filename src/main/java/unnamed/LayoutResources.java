package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Layout resources read by ObCShapeMainActivity; each is the app's R value of the same name.
 */
public final class LayoutResources {
    public static final int ob_cs_activity_main = R.layout.ob_cs_activity_main;
}
