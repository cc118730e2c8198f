package unnamed;

import android.view.View;

import com.google.android.exoplayer2.Player;

/** Closes the eraser help sheet and stops its video. */
public class EraserHelpCloseClickListener implements View.OnClickListener {
    public final BgRemoverDialogManager manager;

    public EraserHelpCloseClickListener(BgRemoverDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        VideoPlayerListener videoPlayer = VideoPlayerListener.instance;
        if (videoPlayer != null) {
            Player player = videoPlayer.player;
            if (player != null) {
                player.removeListener(videoPlayer);
                player.stop();
                player.release();
                videoPlayer.player = null;
            }
            videoPlayer.playerView = null;
            videoPlayer.videoSurfaceView = null;
            videoPlayer.callback = null;
        }
        if (manager.helpDialog != null && manager.helpDialog.isShowing()) {
            manager.helpDialog.dismiss();
        }
    }
}
