package unnamed;

/**
 * Callbacks from the editor's option panels back to the editor: a picked image or text from the
 * brand kit, a panel closing or changing state, opening the colour picker and starting the
 * background removal of the selected sticker.
 */
public interface CardActionListener {
    void onImagePicked(String imagePath);

    void onTextPicked(boolean isFromColorTab, String text);

    void onStateChanged(int panelType);

    void onClose(int panelType);

    void openColorPicker();

    void startAiRemoval();
}
