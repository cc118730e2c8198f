package unnamed;

/** A font file picked from the device: where it is now and its name. */
public class FontItem2 {
    public String filePath;
    public String fileName;

    public FontItem2(String filePath, String fileName) {
        this.filePath = filePath;
        this.fileName = fileName;
    }
}
