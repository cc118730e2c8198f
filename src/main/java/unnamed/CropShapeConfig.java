package unnamed;

/** The shape-crop module's settings, held by CropStateManager. */
public class CropShapeConfig {

    public static CropStateManager getInstance() {
        return CropStateManager.getInstance();
    }
}
