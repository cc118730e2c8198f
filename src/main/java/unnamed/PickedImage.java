/*
 * Holds one picked image; the constructor puts the same value in path and filePath and leaves
 * mimeType unset.
 */
package unnamed;

public class PickedImage {
    public String path;
    public String filePath;
    public String fileUri;
    public String name;
    public long size;
    public String mimeType;

    public PickedImage(String path, String name, String uri, long size) {
        this.path = path;
        this.filePath = path;
        this.name = name;
        this.fileUri = uri;
        this.size = size;
    }
}
