package unnamed;

/** A file to fetch from url; folder is the target directory. */
public class FileDownloadRequest {
    public final String url;
    public final String folder;
    public final String fileName;
    public DownloadPriority priority = DownloadPriority.MEDIUM;

    public FileDownloadRequest(String url, String folder, String fileName) {
        this.url = url;
        this.folder = folder;
        this.fileName = fileName;
    }
}
