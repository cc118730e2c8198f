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

    void dispatchPrimary();

    void dispatchSecondary();

    void dispatchTertiary();

    void dispatchQuaternary();

    void onPageScroll(float position);

    void setPageFlag(boolean isActive);

    void onPageZoom(float zoomValue);

    void onPageTilt(float tiltValue);

    void dispatchSeventh();

    void dispatchEighth();

    void dispatchNinth();

    void dispatchTenth();

    void onFontChanged(int i, String fontName, Typeface typeface);

    void dispatchEleventh(boolean isTxtActivated);

    void onAddSticker();

    void dispatchTwelfth();

    void dispatchThirteenth();

    void dispatchFourteenth(int rotatedDistance);

    void dispatchFifteenth();

    void dispatchSixteenth();

    void dispatchSeventeenth(int color);

    void onChoiceZero();

    void onChoiceOne();

    void onChoiceTwo();

    void dispatchEighteenth();

    void dispatchNineteenth(boolean isFromColorTab, String listName);

    void dispatchTwentieth(float alphaValue);

    void dispatchTwentyFirst();

    void dispatchTwentySecond(int color);

    void dispatchTwentyThird();

    void dispatchTwentyFourth();

    void dispatchTwentyFifth(int buttonType);

    void dispatchTwentySixth(String stickerPath);

    void dispatchTwentySeventh();

    void dispatchTwentyEighth(float barValue);

    void dispatchTwentyNinth();

    void dispatchThirtieth();

    void dispatchThirtyFirst(String actionData);

    void onPanelClosed(int buttonType);

    void setTextOptionEnabled(boolean enabled);
}
