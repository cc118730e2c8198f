package unnamed;

/**
 * Server roots. BusinessCardApplication.onCreate fills them from the native server_config
 * getters before any screen runs, and ApiConfig builds its URLs from them. Each root ends with
 * "/", so a path is appended with no separator.
 */
public class ApiUrls {

    /** Server root, e.g. "http://127.0.0.1:18080/". */
    public static String serviceName = "";

    /** Content API root: serviceName plus the API path, e.g. "http://127.0.0.1:18080/api/". */
    public static String baseUrl = "";

    /** Root of the design files (the same root the design API sends as prefix_url). */
    public static String bucketName = "";

    /** Root of the in-house ads API. */
    public static String advBaseUrl = "";

    /** Root of the tutorial media. */
    public static String tutorialVideoUrl = "";

    /** Root of the video files. */
    public static String videoBucketName = "";
}
