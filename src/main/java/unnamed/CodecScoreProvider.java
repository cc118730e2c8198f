/*
 * Scores each candidate codec for MediaCodecUtil's ordering by whether it can play the stored
 * format. A supported format scores 1 and an unsupported one scores 0. When the decoder query
 * itself throws, the codec scores -1, below both.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

public final class CodecScoreProvider implements MediaCodecUtil.ScoreProvider {

    public final Format format;

    public CodecScoreProvider(Format format) {
        this.format = format;
    }

    @Override
    public final int getScore(Object obj) {
        Format format = this.format;
        MediaCodecInfo info = (MediaCodecInfo) obj;
        int i = MediaCodecUtil.a;
        try {
            return info.isFormatSupported(format) ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException e) {
            return -1;
        }
    }
}
