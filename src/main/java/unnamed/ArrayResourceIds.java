package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Array resources read by BusinessCardApplication; each is the app's R value of the same name.
 */
public final class ArrayResourceIds {
    public static final int obadmob_test_device_ids_array = R.array.obadmob_test_device_ids_array;
}
