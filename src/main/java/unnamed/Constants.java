package unnamed;

/**
 * Editor constants: the portrait orientation value and the pages a free user may save at once.
 */
public class Constants {
    public static final int ORIENTATION_PORTRAIT = ApiConfig.orientationPortrait;
    public static final int MAX_FREE_PAGES = ApiConfig.FREE_PAGE_LIMIT;
}
