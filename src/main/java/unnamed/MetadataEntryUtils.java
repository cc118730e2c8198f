/*
 * Helpers for ExoPlayer metadata entries: applying one to a MediaMetadata builder changes nothing,
 * and the format and data lookups return null.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;

public final class MetadataEntryUtils {

    public static void applyToBuilder(Metadata.Entry metadataEntry, MediaMetadata.Builder builder) {}

    public static Format toFormat(Metadata.Entry metadataEntry) {
        return null;
    }

    public static byte[] getEntryData(Metadata.Entry entry) {
        return null;
    }

}
