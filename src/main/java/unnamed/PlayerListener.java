/*
 * Player listener that passes three ExoPlayer events to an optional PlayerCallback: playback state
 * changes, errors and timeline changes. Every other event only runs the Player.Listener default
 * method. Two nested factories support video streaming. CacheDataSourceFactory builds data sources
 * that read through a cache obtained from Logger2 and fill it from upstream. HttpSourceFactory
 * creates the HTTP sources that the upstream factory uses for network URIs. The player, view,
 * playerView, context and static instance fields are not assigned anywhere in this class.
 */
package unnamed;

import android.content.Context;
import android.view.View;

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
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.optimumbrewlab.businesscardmaker.R;

import java.util.List;
import java.util.Map;

public class PlayerListener implements Player.Listener {

  public ExoPlayer player;
  /**
   * Each forwarding method checks this for null first, so while it is unset, events are dropped
   * without error.
   */
  public PlayerCallback callback;
  public static PlayerListener instance;
  public View view;
  public StyledPlayerView playerView;
  public Context context;

  /**
   * Callback for the events the owner handles. onPlayerDestroy is part of the contract, but no
   * method here calls it.
   */
  public interface PlayerCallback {
    void onPlaybackStateChanged(int state);

    void onPlayerError(ExoPlaybackException error);

    void onTimeLineChanged();

    void onPlayerDestroy();
  }

  /**
   * Player EVENT Listeners
   */
  @Override
  public void onPlaybackStateChanged(int state) {
    // The state is one of the Player STATE_ constants, passed on unchanged.
    if (callback != null) {
      callback.onPlaybackStateChanged(state);
    }
  }

  @Override
  public void onPlayerError(PlaybackException error) {
    // The default method runs first. The cast happens only when a callback is set, and it requires
    // the error to be an ExoPlaybackException; any other PlaybackException subclass makes it throw
    // ClassCastException.
    Player.Listener.super.onPlayerError(error);
    if (callback != null) {
      ExoPlaybackException ex = (ExoPlaybackException) error;
      callback.onPlayerError(ex);
    }
  }

  @Override
  public void onTimelineChanged(Timeline timeline, int reason) {
    Player.Listener.super.onTimelineChanged(timeline, reason);
    // Only the fact of a change is passed on; the timeline and the reason are not.
    if (callback != null) callback.onTimeLineChanged();
  }

  /**
   * Builds cache-backed data sources. Each createDataSource call returns a new CacheDataSource
   * whose upstream is a new source from upstreamFactory. Because this is an inner class, creating
   * one needs an enclosing PlayerListener instance.
   */
  public class CacheDataSourceFactory implements DataSource.Factory {
    public final Context context;
    public final DefaultDataSourceFactory upstreamFactory;
    private final long maxCacheSize;
    private final long maxFileSize;

    /**
     * Both limits are byte counts, as the cache evictor and CacheDataSink expect.
     */
    public CacheDataSourceFactory(Context context, long maxCacheSize, long maxFileSize) {
      this.context = context;
      this.maxCacheSize = maxCacheSize;
      this.maxFileSize = maxFileSize;
      // Util.getUserAgent combines the app name from resources with platform and library details.
      String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
      // One bandwidth meter is shared: DefaultDataSourceFactory uses it, and it is also given to
      // HttpSourceFactory as its transfer listener.
      DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
      // DefaultDataSourceFactory chooses by URI scheme. File, asset, content and similar URIs are
      // read locally, while http and https requests go through the given HttpSourceFactory.
      upstreamFactory = new DefaultDataSourceFactory(
          context, bandwidthMeter, new HttpSourceFactory(userAgent, bandwidthMeter));
    }

    /**
     * The same Logger2.getVideoCache(context) result is used by both the cache source and the
     * sink. The final null argument means no cache event listener is attached.
     */
    @Override
    public DataSource createDataSource() {
      // maxFileSize is given to CacheDataSink as the largest size of a single cached fragment.
      new LeastRecentlyUsedCacheEvictor(maxCacheSize);
      // A read waits for a cache lock held elsewhere, and after a cache error it goes straight
      // upstream. Cached data is read with FileDataSource, and new data is written through the
      // sink into the same cache.
      return new CacheDataSource(
          Logger2.getVideoCache(context),
          upstreamFactory.createDataSource(),
          new FileDataSource(),
          new CacheDataSink(Logger2.getVideoCache(context), maxFileSize), CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
    }
  }

  /**
   * Network source factory for the cache's upstream path; it holds the user agent string and a
   * transfer listener.
   */
  public final class HttpSourceFactory implements HttpDataSource.Factory {
    public final String userAgent;
    public final TransferListener transferListener;

    public HttpSourceFactory(
        String userAgent, TransferListener transferListener) {
      this.userAgent = userAgent;
      this.transferListener = transferListener;
    }

    /**
     * Returns a new DefaultHttpDataSource on every call, identified by the stored user agent.
     */
    @Override
    public HttpDataSource createDataSource() {
      return new DefaultHttpDataSource(userAgent);
    }

    @Override
    public HttpDataSource.Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
      return null;
    }

  }

  /**
   * From here to the end of the class, each override only calls the Player.Listener default
   * implementation, and none of them reaches callback.
   */
  @Override
  public void onPositionDiscontinuity(int i) {
    Player.Listener.super.onPositionDiscontinuity(i);
  }

  @Override
  public void onSeekForwardIncrementChanged(long j) {
    Player.Listener.super.onSeekForwardIncrementChanged(j);
  }

  @Override
  public void onAvailableCommandsChanged(Player.Commands commands) {
    Player.Listener.super.onAvailableCommandsChanged(commands);
  }

  @Override
  public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    Player.Listener.super.onAudioAttributesChanged(audioAttributes);
  }

  @Override
  public void onAudioSessionIdChanged(int i) {
    Player.Listener.super.onAudioSessionIdChanged(i);
  }

  @Override
  public void onCues(CueGroup cueGroup) {
    Player.Listener.super.onCues(cueGroup);
  }

  @Override
  public void onCues(List list) {
    Player.Listener.super.onCues(list);
  }

  @Override
  public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    Player.Listener.super.onDeviceInfoChanged(deviceInfo);
  }

  @Override
  public void onDeviceVolumeChanged(int i, boolean z) {
    Player.Listener.super.onDeviceVolumeChanged(i, z);
  }

  @Override
  public void onEvents(Player player, Player.Events events) {
    Player.Listener.super.onEvents(player, events);
  }

  @Override
  public void onIsLoadingChanged(boolean z) {
    Player.Listener.super.onIsLoadingChanged(z);
  }

  @Override
  public void onIsPlayingChanged(boolean z) {
    Player.Listener.super.onIsPlayingChanged(z);
  }

  @Override
  public void onLoadingChanged(boolean z) {
    Player.Listener.super.onLoadingChanged(z);
  }

  @Override
  public void onMaxSeekToPreviousPositionChanged(long j) {
    Player.Listener.super.onMaxSeekToPreviousPositionChanged(j);
  }

  @Override
  public void onMediaItemTransition(MediaItem mediaItem, int i) {
    Player.Listener.super.onMediaItemTransition(mediaItem, i);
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
  public void onPlayWhenReadyChanged(boolean z, int i) {
    Player.Listener.super.onPlayWhenReadyChanged(z, i);
  }

  @Override
  public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
  }

  @Override
  public void onPlaybackSuppressionReasonChanged(int i) {
    Player.Listener.super.onPlaybackSuppressionReasonChanged(i);
  }

  @Override
  public void onPlayerErrorChanged(PlaybackException playbackException) {
    Player.Listener.super.onPlayerErrorChanged(playbackException);
  }

  @Override
  public void onPlayerStateChanged(boolean z, int i) {
    Player.Listener.super.onPlayerStateChanged(z, i);
  }

  @Override
  public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
    Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
  }

  @Override
  public void onPositionDiscontinuity(Player.PositionInfo positionInfo,
      Player.PositionInfo positionInfo2, int i) {
    Player.Listener.super.onPositionDiscontinuity(positionInfo, positionInfo2, i);
  }

  @Override
  public void onRenderedFirstFrame() {
    Player.Listener.super.onRenderedFirstFrame();
  }

  @Override
  public void onRepeatModeChanged(int i) {
    Player.Listener.super.onRepeatModeChanged(i);
  }

  @Override
  public void onSeekBackIncrementChanged(long j) {
    Player.Listener.super.onSeekBackIncrementChanged(j);
  }

  public void onSeekProcessed() {
  }

  @Override
  public void onShuffleModeEnabledChanged(boolean z) {
    Player.Listener.super.onShuffleModeEnabledChanged(z);
  }

  @Override
  public void onSkipSilenceEnabledChanged(boolean z) {
    Player.Listener.super.onSkipSilenceEnabledChanged(z);
  }

  @Override
  public void onSurfaceSizeChanged(int i, int i2) {
    Player.Listener.super.onSurfaceSizeChanged(i, i2);
  }

  @Override
  public void onTrackSelectionParametersChanged(
      TrackSelectionParameters trackSelectionParameters) {
    Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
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
  public void onVolumeChanged(float f) {
    Player.Listener.super.onVolumeChanged(f);
  }
}
