package unnamed;

import com.google.android.exoplayer2.upstream.cache.ContentMetadata;

/** Static utility methods for {@link ContentMetadata}. */
public final class ContentMetadataUtil {
  /**
   * Extracts cached content length if available, otherwise -1.
   */
  public static long getContentLength(ContentMetadata contentMetadata) {
    // -1 means the length is unknown, so callers must check before using it as a size.
    return contentMetadata.get("exo_len", -1L);
  }
}
