package unnamed;

/**
 * A swatch picked in the background colour panel becomes the page's background colour.
 */
public class BackgroundColorSwatchListener implements ColorSwatchAdapter.Listener {
    public final ColorPickerFragment2 fragment;

    public BackgroundColorSwatchListener(ColorPickerFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorSelected(int color) {
        StickerSettings.selectedColor = color;
        if (fragment.listener instanceof EditorListener) {
            ((EditorListener) fragment.listener).dispatchFourteenth(color);
        }
    }
}
