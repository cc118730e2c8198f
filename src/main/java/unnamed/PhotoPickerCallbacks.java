package unnamed;

import java.util.ArrayList;

/**
 * What a file-choose interceptor may ask of the photo picker once it has looked at the choice.
 */
public interface PhotoPickerCallbacks {
    void finishWithResult(ArrayList<String> result, boolean originalPhoto, int resultCode);
}
