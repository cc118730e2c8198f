package unnamed;

/**
 * API addresses and shared request settings.
 *
 * <p>The URL fields are built from the roots in ApiUrls when this class is first used. The first
 * use comes after BusinessCardApplication.onCreate has set those roots. Call refresh() to rebuild
 * the URLs after the roots change (for example, a test that points the app at another server).
 * EditActivity replaces resourceBaseUrl and fontsBaseUrl with the prefix_url that a design sends.
 */
public class ApiConfig {

    /** Barcode formats offered by the generator. Callers pass name() on to the next screen. */
    public enum BarcodeType {
        QR_CODE, CODE_39, PDF_417, CODE_128
    }

    public static final String TAG = "ApiConfig";
    public static final String apiVersion = "1";
    public static final String appKey = "";
    public static final String consumeKey = "";
    public static final String sessionId = "";
    public static final String lastApiUrl = "";

    // Timeouts in milliseconds, as passed to Volley's DefaultRetryPolicy.
    public static final int requestTimeout = 60000;
    public static final int REQUEST_TIMEOUT = 60000;
    public static final Integer TIMEOUT = 60000;
    public static final int retryTimeout = 60000;

    /** Most pages a design can have. */
    public static final int MAX_PAGE_LIMIT = 10;
    /** Pages a free user gets; adding past this shows the pro tag. */
    public static final int FREE_PAGE_LIMIT = 2;

    // Orientation values: 1 is portrait, 0 is landscape.
    public static final int orientationPortrait = 1;
    public static final int HORIZONTAL = 0;
    public static final int defaultBgRes = 0;

    public static final int storagePermissionError = 1;
    /** No sample card is highlighted. */
    public static final int SELECTED_POSITION = -1;

    // Page selection shared by the editor and its page dialog.
    public static int selectedPagePosition = 0;
    public static int lastSelectedPagePosition = 0;

    public static String rootUrl;
    /** Root of the images that a design names by file name. */
    public static String baseUrl;
    public static String resourceBaseUrl;
    public static String fontsBaseUrl;

    // The session-token URL under the five names its callers use.
    public static String sessionUrl;
    public static String SESSION_TOKEN_URL;
    public static String GET_SESSION_TOKEN;
    public static String sessionTokenUrl;
    public static String tokenUrl;

    public static String categoriesUrl;
    public static String CATEGORY_LIST_URL;
    public static String TEMPLATE_LIST_URL;
    public static String CONTENT_LIST_URL;
    public static String featuredListUrl;
    public static String designDetailsUrl;
    public static String tagSearchUrl;
    public static String sampleSearchUrl;
    public static String catalogUrl;
    public static String GET_CATALOG_LIST;
    public static String IMAGE_LIST_URL;
    public static String blogListUrl;
    public static String blogDetailsUrl;
    public static String MEDIA_BASE_URL;
    public static String VIDEO_TUTORIAL_URL;
    public static String advertiseListUrl;

    // Font library.
    public static String fallbackApiUrl;
    public static String downloadApiUrl;
    public static String catalogApiUrl;
    public static String deleteApiUrl;
    public static String fontTagListUrl;
    public static String fontSearchUrl;

    // Shape-crop library.
    public static String cropCatalogUrl;
    public static String cropDownloadUrl;

    static {
        refresh();
    }

    /** Rebuilds every URL field from the current ApiUrls roots. */
    public static void refresh() {
        String api = ApiUrls.baseUrl;
        rootUrl = ApiUrls.serviceName;
        baseUrl = ApiUrls.bucketName + "resource/";
        resourceBaseUrl = ApiUrls.bucketName + "resource/";
        fontsBaseUrl = ApiUrls.bucketName + "fonts/";

        sessionUrl = api + "session/token";
        SESSION_TOKEN_URL = sessionUrl;
        GET_SESSION_TOKEN = sessionUrl;
        sessionTokenUrl = sessionUrl;
        tokenUrl = sessionUrl;

        categoriesUrl = api + "category/list";
        CATEGORY_LIST_URL = categoriesUrl;
        TEMPLATE_LIST_URL = api + "template/list";
        CONTENT_LIST_URL = api + "template/cutouts";
        featuredListUrl = api + "template/featured";
        designDetailsUrl = api + "template/details";
        tagSearchUrl = api + "search/tags";
        sampleSearchUrl = api + "search/templates";
        catalogUrl = api + "catalog/list";
        GET_CATALOG_LIST = catalogUrl;
        IMAGE_LIST_URL = api + "catalog/images";
        blogListUrl = api + "blog/list";
        blogDetailsUrl = api + "blog/details";
        MEDIA_BASE_URL = ApiUrls.tutorialVideoUrl;
        VIDEO_TUTORIAL_URL = ApiUrls.tutorialVideoUrl + "tutorial.html";
        advertiseListUrl = ApiUrls.advBaseUrl + "list";

        fallbackApiUrl = api + "font/guestLogin";
        downloadApiUrl = api + "font/catalogs";
        catalogApiUrl = api + "font/fonts";
        deleteApiUrl = api + "font/deleted";
        fontTagListUrl = api + "font/tags";
        fontSearchUrl = api + "font/search";

        cropCatalogUrl = api + "shape/catalogs";
        cropDownloadUrl = api + "shape/images";
    }
}
