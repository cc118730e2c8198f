package unnamed;

import com.core.pojo.OBGradientColor;

/**
 * The background chosen behind the cropped shape: a colour (9999 means none), a gradient or an
 * image url. Shared by the crop screen and its colour and gradient panels.
 */
public final class BackgroundState {
    public static Integer color = 9999;
    public static OBGradientColor gradient = null;
    public static String imageUrl = "";

    private BackgroundState() {
    }
}
