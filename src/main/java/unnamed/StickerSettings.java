package unnamed;

/**
 * Values of the selected logo or graphic shared by the sticker panels: colour, opacity (percent),
 * angle, zoom step, image path, and the colour last picked in the background colour list.
 */
public class StickerSettings {
    public static int color = 0xFFFFFFFF;
    public static float opacity = 100.0F;
    public static double angle = 360.0;
    public static float zoom = 15.0F;
    public static String stickerPath = "";
    public static int selectedColor = 0xFFFFFFFF;
}
