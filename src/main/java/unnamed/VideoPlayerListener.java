/*
 * Listens to an ExoPlayer and hides a PlayerViewHolder's progress bar once playback is ready;
 * onPlayerError and onTimelineChanged only cast, and the other callbacks just call
 * Player.Listener's default method, whose body is empty. Two nested factories set up media
 * loading: UserAgentHttpFactory makes HTTP sources with a fixed user agent, and CacheSourceFactory
 * puts a disk cache in front of a DefaultDataSourceFactory built on that HTTP factory and a
 * bandwidth meter.
 */
package unnamed;

import com.optimumbrewlab.businesscardmaker.R;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * None of these fields is assigned in this class; callback has to be set from outside, and while
 * it is null every event is a no-op.
 */
public class VideoPlayerListener implements Player.Listener {

    /**
     * Has no methods; the listener casts it to PlayerViewHolder, so any other implementation makes
     * that cast throw ClassCastException.
     */
    public interface StateCallback {
    }

    public static VideoPlayerListener instance;
    public ExoPlayer player;
    public StyledPlayerView playerView;
    public View videoSurfaceView;
    public StateCallback callback;
    public View view;
    public Context context;

    @Override
    public void onPlaybackStateChanged(int state) {
        // ExoPlayer reports STATE_IDLE, STATE_BUFFERING, STATE_READY or STATE_ENDED; only READY
        // acts, and nothing here shows the bar again, so later buffering shows no bar.
        if (callback != null) {
            PlayerViewHolder holder = (PlayerViewHolder) callback;
            Objects.requireNonNull(holder);
            // hide the loading indicator once playback is ready
            if (state == Player.STATE_READY) {
                ProgressBar progressBar = holder.progressBar;
                // A holder without a progress bar is allowed; the null check just skips it.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
        // With a callback set, the error must be an ExoPlaybackException and the callback a
        // PlayerViewHolder, or a cast throws; nothing else follows.
        if (callback != null) {
            ExoPlaybackException exoError = (ExoPlaybackException) error;
            Objects.requireNonNull((PlayerViewHolder) callback);
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
        // Only checks that the callback is a non-null PlayerViewHolder; the timeline is not read.
        if (callback != null) {
            Objects.requireNonNull((PlayerViewHolder) callback);
        }
    }

    /**
     * From here on each override calls the interface default, whose body is empty, so the event is
     * received and dropped; handling one means replacing its super call.
     */
    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onCues(List cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean playing) {
        Player.Listener.super.onIsPlayingChanged(playing);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    public void onSeekProcessed() {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(parameters);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }


    /**
     * Gives a new CacheDataSource on every createDataSource call, reading cached data through
     * FileDataSource and fetching misses through the DefaultDataSourceFactory built once in the
     * constructor.
     */
    public class CacheSourceFactory implements DataSource.Factory {
        public final Context context;
        public final DefaultDataSourceFactory dataSourceFactory;

        public CacheSourceFactory(Context context, long maxCacheSizeBytes, long maxSegmentSizeBytes) {
            this.context = context;
            // Util.getUserAgent forms "name/version (Linux;Android release)" followed by the
            // library tag, with the app_name string as the name.
            String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();

            // The same meter goes to the HTTP factory and to DefaultDataSourceFactory, which adds
            // it as a transfer listener on each source it creates.
            HttpDataSource.Factory httpSourceFactory =
                    new UserAgentHttpFactory(userAgent, bandwidthMeter);

            // DefaultDataSourceFactory chooses file, asset, content or network reading by URI
            // scheme and uses the HTTP factory for http and https.
            dataSourceFactory = new DefaultDataSourceFactory(context, bandwidthMeter, httpSourceFactory);
        }

        @Override
        public DataSource createDataSource() {
            // 50 * 1024 * 1024 = 52,428,800 bytes; CacheDataSink takes its second argument as the
            // largest size of one cache file fragment, so this caps fragment files, not the whole
            // cache.
            long maxCacheSizeBytes = 50 * 1024 * 1024;

            // FLAG_BLOCK_ON_CACHE makes a read wait while another reader or writer holds the same
            // cached span instead of going upstream, FLAG_IGNORE_CACHE_ON_ERROR bypasses the cache
            // for the rest of a request after a cache error, and the final null means no event
            // listener.
            return new CacheDataSource(Logger2.getCache(context), dataSourceFactory.createDataSource(),
                    new FileDataSource(),
                    new CacheDataSink(Logger2.getCache(context), maxCacheSizeBytes),
                    CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                    null);
        }
    }

    /**
     * Each source this factory makes carries only the user agent given at construction.
     */
    public final class UserAgentHttpFactory implements HttpDataSource.Factory {

        public final String userAgent;
        public final TransferListener transferListener;

        public UserAgentHttpFactory(
                String userAgent, TransferListener transferListener) {
            this.userAgent = userAgent;
            this.transferListener = transferListener;
        }

        @Override
        public HttpDataSource.Factory setDefaultRequestProperties(
                Map<String, String> map) {return null;}

        @Override
        public HttpDataSource createDataSource() {
            // A new DefaultHttpDataSource per call, with every setting other than the user agent
            // left at the class defaults.
            return new DefaultHttpDataSource(userAgent);
        }
    }

}
