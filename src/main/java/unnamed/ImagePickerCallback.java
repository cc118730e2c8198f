package unnamed;

import java.util.List;

public interface ImagePickerCallback {
    default void onImagesPicked(List<PickedImage> images) {
    }

    default void onImagesChosen(List<PickedImage> images) {
    }

    default void a(List<PickedImage> images) {
    }

    default void onError(String message) {
    }

    default void onImageError(String message) {
    }

    default void b(String message) {
    }
}
