/*
 * Returns the factory's default extractors; the Uri and the map are accepted but not used, so
 * every call gives the same result as createExtractors().
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

public final class ExtractorFactories {
    public static Extractor[] createExtractors(ExtractorsFactory ef, Uri uri, Map map) {
        return ef.createExtractors();
    }
}
