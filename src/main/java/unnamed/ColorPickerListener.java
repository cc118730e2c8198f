package unnamed;

/** A custom background colour picked in the dialog goes back with the image. */
public class ColorPickerListener implements ColorPickerDialog.ColorListener {
    public final BackgroundImagePickFragment fragment;

    public ColorPickerListener(BackgroundImagePickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorSelected(int color, String hex) {
        if (fragment.isAdded()) {
            fragment.returnResult("", color);
        }
    }
}
