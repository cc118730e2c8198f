/*
 * Creates MediaParser-backed chunk extractors for chunked media, handed out through one shared
 * instance. Each request checks the representation's container MIME type. A non-text container
 * gets a new extractor built from the track type, format, closed-caption formats and player id,
 * while a text container gets none.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.List;

/** A factory for {@link MediaParserChunkExtractor} instances. */
public final class MediaParserChunkExtractorFactory implements ChunkExtractor.Factory {

  /**
   * The factory keeps no state, so this single instance can serve every caller.
   */
  public static final MediaParserChunkExtractorFactory INSTANCE =
      new MediaParserChunkExtractorFactory();

  @Override
  public ChunkExtractor createProgressiveMediaExtractor(
      int primaryTrackType,
      Format representationFormat,
      boolean enableEventMessageTrack,
      List<Format> closedCaptionFormats,
      TrackOutput playerEmsgTrackOutput,
      PlayerId playerId) {
    ChunkExtractor.Factory extractorFactory =
        MediaParserChunkExtractor.FACTORY;
    ChunkExtractor chunkExtractor;
    String containerMimeType = representationFormat.containerMimeType;
    // For a text container type, a warning is logged and null is returned, so callers have to
    // handle a missing extractor.
    if (!MimeTypes.isText(containerMimeType)) {
      chunkExtractor =
          new MediaParserChunkExtractor(
              primaryTrackType,
              representationFormat,
              closedCaptionFormats,
              playerId);
    } else {
      Log.w("MediaPrsrChunkExtractor", "Ignoring an unsupported text track.");
      chunkExtractor = null;
    }
    return chunkExtractor;
  }
}
