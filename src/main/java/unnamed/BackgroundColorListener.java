package unnamed;

/**
 * The background picker's custom colour: the colour is returned to the editor with no image.
 */
public class BackgroundColorListener implements ColorPickerDialog.ColorListener {
    public final BackgroundImagePickFragment fragment;

    public BackgroundColorListener(BackgroundImagePickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorSelected(int color, String hex) {
        fragment.returnResult("", color);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onColorPicked(int color, String hex, int position) {
    }
}
