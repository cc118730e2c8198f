/*
 * Receiver of ImagePicker's outcome. Every method defaults to a no-op, and the picker calls all
 * three success or all three error methods in turn, so overriding one of each is enough.
 */
package unnamed;

import java.util.List;

public interface ImagePickerCallback {
    default void onImagesPicked(List<PickedImage> images) {
    }

    default void onImagesChosen(List<PickedImage> images) {
    }

    default void onImagesReady(List<PickedImage> images) {
    }

    default void onError(String message) {
    }

    default void onImageError(String message) {
    }

    default void onPickFailed(String message) {
    }
}
