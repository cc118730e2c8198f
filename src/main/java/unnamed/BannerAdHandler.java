package unnamed;

/**
 * Marks that banners are set up; AdManager loads them with its banner unit id.
 */
public class BannerAdHandler {
}
