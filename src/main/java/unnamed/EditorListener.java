package unnamed;

import android.graphics.Typeface;

/**
 * Calls from the editor's option panels (text, logo, colour, camera, profile) to the editor, which
 * passes them on to the page being edited. Positions, sizes and styles of the selected element
 * change through these; the move and transform calls are dropped while the page is locked.
 * The panels written against CardActionListener reach the same calls through its defaults.
 */
public interface EditorListener extends CardActionListener {

    @Override
    default void onImagePicked(String imagePath) {
        dispatchTwentySixth(imagePath);
    }

    @Override
    default void onTextPicked(boolean isFromColorTab, String text) {
        dispatchNineteenth(isFromColorTab, text);
    }

    @Override
    default void onStateChanged(int panelType) {
        onClose(panelType);
    }

    @Override
    default void onClose(int panelType) {
        onPanelClosed(panelType);
        hideOptionPanel();
    }

    @Override
    default void openColorPicker() {
        onChoiceTwo();
    }

    @Override
    default void startAiRemoval() {
        dispatchTwentySeventh();
    }

    void hideOptionPanel();

    void toggleBold();

    void toggleItalic();

    void toggleUnderline();

    void alignLeft();

    void onPageScroll(float position);

    void setPageFlag(boolean isActive);

    void setTextSize(float zoomValue);

    void setLetterSpacing(float tiltValue);

    void moveLeft();

    void moveRight();

    void alignCenter();

    void alignRight();

    void onFontChanged(int i, String fontName, Typeface typeface);

    void dispatchEleventh(boolean isTxtActivated);

    void onAddSticker();

    void moveUp();

    void moveDown();

    void dispatchFourteenth(int rotatedDistance);

    void rotateLeft();

    void rotateRight();

    void dispatchSeventeenth(int color);

    void showTextColorChoice();

    void onChoiceOne();

    void onChoiceTwo();

    void deleteSelected();

    void dispatchNineteenth(boolean isFromColorTab, String listName);

    void setOpacity(float alphaValue);

    void shrinkSelected();

    void dispatchTwentySecond(int color);

    void enlargeSelected();

    void dispatchTwentyFourth();

    void dispatchTwentyFifth(int buttonType);

    void dispatchTwentySixth(String stickerPath);

    void dispatchTwentySeventh();

    void dispatchTwentyEighth(float barValue);

    void dispatchTwentyNinth();

    void editText();

    void dispatchThirtyFirst(String actionData);

    void onPanelClosed(int buttonType);

    void setTextOptionEnabled(boolean enabled);
}
