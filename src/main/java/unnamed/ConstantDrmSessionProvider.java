/*
 * Gives ExoPlayer one DRM session manager, chosen at construction, for use by every media item.
 */
package unnamed;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;

/**
 * A {@link DrmSessionManagerProvider} that always returns the same {@link DrmSessionManager}
 * instance.
 */
public final class ConstantDrmSessionProvider implements DrmSessionManagerProvider {

  public final DrmSessionManager drmSessionManager;

  public ConstantDrmSessionProvider(DrmSessionManager drmSessionManager) {
    this.drmSessionManager = drmSessionManager;
  }

  /**
   * The media item is ignored, so all items share the same manager.
   */
  @Override
  public DrmSessionManager get(MediaItem mediaItem) {
    return drmSessionManager;
  }
}
