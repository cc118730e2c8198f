package unnamed;

/** Defaults of the colour picker views. */
public final class ColorPickerDefaults {
    /** Padding of the opacity bar, in pixels. */
    public static final int DEFAULT_SIZE = 16;

    private ColorPickerDefaults() {
    }
}
