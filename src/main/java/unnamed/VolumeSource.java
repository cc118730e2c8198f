/*
 * Abstract type with a nested listener whose onVolumeChanged receives the source that changed.
 */
package unnamed;

public abstract class VolumeSource {
    public abstract static class VolumeListener
    {
        public abstract void onVolumeChanged(VolumeSource source);
    }
}
