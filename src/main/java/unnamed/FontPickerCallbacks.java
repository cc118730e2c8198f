package unnamed;

/** What the font picker asks of its host. */
public interface FontPickerCallbacks {
    /** A free user picked a pro font family. */
    void onFontSelected(String catalogId, String fontName);
}
