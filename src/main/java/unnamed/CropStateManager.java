package unnamed;

/**
 * Shared state of the crop-to-shape module: API urls and categories set by the application, the
 * image to crop and the host callback set by the screen that opens it, and the pro flag.
 */
public class CropStateManager {
    private static CropStateManager instance;

    /** Folder the cropped images are written to ("<base>/image_crop_to_shape"). */
    public static String sdCardDirectoryName = "";

    public FileHelper fileHelper;
    public String baseApiUrl = "";
    public String catalogApiUrl = "";
    public String downloadApiUrl = "";
    public int shapeCategoryId;
    public int patternCategoryId;
    public boolean catalogLoaded;
    public boolean updateProcessFinished;

    /** Set by the host before the shape list opens. */
    public String sourceImagePath;
    public ShapeCropListener callback;
    public String screenName = "";
    public String customFolderName = "";
    public boolean showAdOnExit = false;
    public boolean useRoundedProgressDialog = false;
    public boolean isDarkTheme = false;
    public boolean refreshOnResume = false;

    /** The pro flag, kept in step with the app's purchase state. */
    public boolean isPurchased = false;
    /** Pro-only colours and gradients stay locked for free users while this is set. */
    public boolean isProLockEnabled = true;

    public static synchronized CropStateManager getInstance() {
        if (instance == null) {
            instance = new CropStateManager();
        }
        return instance;
    }
}
