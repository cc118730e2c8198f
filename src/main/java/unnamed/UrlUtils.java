package unnamed;

/**
 * Path and URL helpers of FileUtils3 under the names the preview and shape crop use.
 */
public class UrlUtils {

    /**
     * A local path as a "file://" URI; content, http(s) and file URIs stay as they are.
     */
    public static String toLocalUri(String path) {
        return FileUtils3.ensureUriScheme(path);
    }

    /**
     * The last path segment of a URL or path.
     */
    public static String fileName(String url) {
        return url == null ? "" : FileUtils3.getFileName(url);
    }
}
