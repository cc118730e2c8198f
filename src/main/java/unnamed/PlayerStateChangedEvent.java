/*
 * Delivers a player-state change to one listener: it passes the stored playback info's
 * playWhenReady flag and playback state to onPlayerStateChanged.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.PlaybackInfo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayerStateChangedEvent implements ListenerSet.Event {
    public final PlaybackInfo playbackInfo;

    public PlayerStateChangedEvent(PlaybackInfo playbackInfo) {
        this.playbackInfo = playbackInfo;
    }

    @Override
    public final void invoke(Object listenerObject) {
        // Any listener object that is not a Player.Listener fails this cast.
        Player.Listener listener = (Player.Listener) listenerObject;
        int ignored = ExoPlayerImpl.a;
        listener.onPlayerStateChanged(playbackInfo.playWhenReady, playbackInfo.playbackState);
    }

}
