package unnamed;

/**
 * The bitmap pool of BitmapHelper under the name the shape crop screen uses.
 */
public class BitmapUtils extends BitmapHelper {

    public BitmapUtils(long maxSizeBytes) {
        super(maxSizeBytes);
    }
}
