package unnamed;

public class PickedImage {
    public String path;
    public String filePath;
    public String fileUri;
    public String r;
    public String m;
    public long size;
    public String mimeType;

    public PickedImage(String path, String name, String uri, long size) {
        this.path = path;
        this.filePath = path;
        this.r = path;
        this.m = name;
        this.fileUri = uri;
        this.size = size;
    }
}
