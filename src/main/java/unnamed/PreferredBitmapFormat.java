package unnamed;

/**
 * Preferred pixel format for decoded bitmaps.
 */
public enum PreferredBitmapFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565;
    /**
     * ARGB_8888 stores 4 bytes per pixel; RGB_565 stores 2 bytes per pixel.
     */
    public static final PreferredBitmapFormat DEFAULT = PreferredBitmapFormat.PREFER_ARGB_8888;
}
