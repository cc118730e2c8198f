/*
 * Static DRM helpers that ignore their arguments. `getEmptyReference` always returns the shared
 * empty session reference, and `releaseSession` and `acquireSession` have empty bodies.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;

public final class DrmSessionHelper {

    public static DrmSessionManager.DrmSessionReference getEmptyReference(DrmSessionManager drmSessionManager, DrmSessionEventListener.EventDispatcher eventDispatcher, Format format) {
        return DrmSessionManager.DrmSessionReference.EMPTY;
    }

    public static void releaseSession(DrmSessionManager drmSessionManager) {
    }

    public static void acquireSession(DrmSessionManager drmSessionManager) {
    }
}
