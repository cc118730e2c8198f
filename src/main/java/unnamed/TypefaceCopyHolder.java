package unnamed;

/** Carries the custom-font screen into the copy task. */
public class TypefaceCopyHolder {
    public final FontManager fontManager;

    public TypefaceCopyHolder(FontManager fontManager) {
        this.fontManager = fontManager;
    }
}
