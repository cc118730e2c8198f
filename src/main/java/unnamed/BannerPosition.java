package unnamed;

/**
 * Where the banner sits in its container: at the top, at the bottom, or centred (BOTH).
 */
public enum BannerPosition {
    TOP, BOTTOM, BOTH
}
