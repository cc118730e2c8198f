/*
 * Sorts ExoPlayer formats by bitrate in descending order through one shared comparator instance.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.Comparator;

/**
 * Subtracts the first format's bitrate from the second's, so a higher bitrate sorts before a lower
 * one.
 */
public final class BitrateComparator implements Comparator {
    public static final BitrateComparator INSTANCE = new BitrateComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        Format format = (Format) obj;
        return ((Format) obj2).bitrate - format.bitrate;
    }
}
