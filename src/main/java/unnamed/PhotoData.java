package unnamed;

/**
 * A photo of the device gallery, by file path.
 */
public class PhotoData {

    public String path;

    public PhotoData(String path) {
        this.path = path;
    }
}
