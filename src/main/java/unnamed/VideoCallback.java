package unnamed;

/** Told when the cut-out (or the eraser's result) has been saved to a file. */
public interface VideoCallback {
    void onImageSaved(String filePath);
}
