/*
 * Gives track selections default do-nothing behavior: playback state changes, enabling and
 * disabling have no effect, and chunk loads are never cancelled.
 */
package unnamed;

import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import java.util.List;

/**
 * Static utility methods for {@link ExoTrackSelection} implementations.
 */
public final class TrackSelectionHelper {
    public static boolean shouldCancelChunkLoad(
            ExoTrackSelection trackSelection,
            long playbackPositionUs,
            Chunk loadingChunk,
            List queue
    ) {
        // Always false, whatever the position, chunk or queue.
        boolean cancelLoad = false;
        return cancelLoad;
    }

    public static void onPlaybackStateChanged(ExoTrackSelection trackSelection, boolean playWhenReady) {
    }

    public static void onDisabled(ExoTrackSelection trackSelection) {
    }

    public static void onEnabled(ExoTrackSelection trackSelection) {
    }
}
