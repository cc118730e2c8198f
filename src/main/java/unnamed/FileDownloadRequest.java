package unnamed;

/** A file to fetch: baseDir is the url, folder the target directory. */
public class FileDownloadRequest {
    public final String baseDir;
    public final String folder;
    public final String fileName;
    public DownloadPriority priority = DownloadPriority.MEDIUM;

    public FileDownloadRequest(String url, String folder, String fileName) {
        this.baseDir = url;
        this.folder = folder;
        this.fileName = fileName;
    }
}
