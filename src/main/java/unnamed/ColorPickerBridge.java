package unnamed;

/** Connects the preset colour list to the dialog it belongs to. */
public class ColorPickerBridge implements ColorAdapter.ColorSelectListener {
    public final ColorPickerDialog dialog;

    public ColorPickerBridge(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }
}
