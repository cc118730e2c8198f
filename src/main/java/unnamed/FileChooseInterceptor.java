package unnamed;

import android.app.Activity;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Handed to the photo picker in the intent; it sees the chosen photos first and returns false to
 * keep the picker open (it may finish it later through the callbacks).
 */
public interface FileChooseInterceptor extends Parcelable {
    boolean intercept(Activity activity, ArrayList<String> selected, boolean originalPhoto, int resultCode,
                      PhotoPickerCallbacks callbacks);
}
