package unnamed;

/** Host of the crop-to-shape screens: analytics, and the purchase screen for pro shapes. */
public interface ShapeCropListener extends ProFeatureCallback {
    void onProFeatureClick(String sku, String eventName, String screenName);
}
