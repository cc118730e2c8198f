/*
 * Keeps the background remover's shared state in one lazily created instance: values the launching
 * screen sets, the listener callbacks and the bottom-sheet dialogs that other classes reach
 * through it. showEraserHelp inflates the eraser help sheet, pins it open and plays a looping help
 * video through the shared VideoPlayerListener instance, first releasing any earlier player.
 * showFeedback builds the feedback sheet, whose submit button passes non-empty text and
 * feedbackType to callback.openFeedBackScreen. openEditor starts ObBgRemoverMainActivity for a
 * result and resets feedbackType to -1. Each builder prefers the Activity argument and uses the
 * fragment only when the Activity is null.
 */
package unnamed;

import com.optimumbrewlab.businesscardmaker.R;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

public class BgRemoverDialogManager {
    public static final String TAG = "he1";
    /**
     * Each show call replaces the matching field with a new dialog. SaveDialog also builds
     * ratingDialog here, so listeners holding this manager can close whichever sheet is current.
     */
    public BottomSheetDialog ratingDialog = null, feedbackDialog = null, helpDialog = null;
    /**
     * Last sheet view inflated by showEraserHelp or by SaveDialog's rating sheet. showFeedback
     * uses a local view instead and leaves this field unchanged.
     */
    public View currentView = null;
    public String pendingTitle = "", pendingMessage = "", pendingLabel = "";
    /**
     * Passed to callback.openFeedBackScreen when feedback is submitted. openEditor sets it back to
     * -1 after each launch attempt.
     */
    public int feedbackType = -1;
    public  boolean isEnabled = false;
    public  boolean shouldHideButton = false;
    public boolean shouldShowButton = false;
    public static BgRemoverDialogManager instance;
    public StorageType storageType = StorageType.INTERNAL;

    public Context context;

    public enum StorageType{
        INTERNAL,
        EXTERNAL
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call. The
     * instance is never replaced.
     */
    public static BgRemoverDialogManager getInstance() {
        if (instance == null) {
            instance = new BgRemoverDialogManager();

        }
        return instance;

    }

    public int applicationId = 0;

    public  String selectedPath = "";
    public String pendingText;



    /**
     * While this is null, the feedback submit button does nothing.
     */
    public BgRemoverListener callback;

    public VideoCallback videoCallback;

    /** Set by the screen that opens the remover: input image, flags and the server session. */
    public String imagePath = "";
    public boolean isPro = false;
    public boolean launch_from_bg_remover = false;
    public boolean is_from_card = false;
    public int dynamic_app_id = 0;
    public int logo_screen_icon_id = 0;
    public boolean debugMode = false;
    public boolean autoSave = false;
    public String authToken = "";
    public String resultUrl = "";
    public String needBgFreeImgPath = "";


    /**
     * Builds and shows the eraser help sheet with its help video. An Activity is used before a
     * fragment. If neither yields an activity, nothing is shown.
     */
    public void showEraserHelp(Activity context, Fragment fragment) {
        // Cleared first so that a failure below leaves it null and the wiring section after the
        // try block is skipped. Otherwise a view from an earlier call could be wired to the new
        // dialog.
        currentView = null;
        // Any failure while building the dialog is only printed. The method then shows nothing,
        // because currentView stays null.
        try {
            if (context != null) {
                helpDialog = new BottomSheetDialog(context, R.style.ObBgRemoverAppBottomSheetDialogTheme);
                currentView = context.getLayoutInflater().inflate(R.layout.ob_bg_remover_bottom_sheet_eraser_help, null);
                helpDialog.setContentView(currentView);
                if (helpDialog != null) {
                    helpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // setCancelable(false) below stops the back key from closing the
                            // sheet, so this listener closes it instead. It releases the help
                            // video first so that the player does not keep playing after the sheet
                            // is gone.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                releaseHelpVideo();
                                helpDialog.cancel();
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
                }
            } else {
                // This path is used only when no Activity was given and the fragment is attached
                // to an activity. Otherwise currentView stays null and nothing is shown.
                if (fragment != null && fragment.getActivity() != null) {
                    helpDialog = new BottomSheetDialog(fragment.getActivity(), R.style.ObBgRemoverAppBottomSheetDialogTheme);
                    currentView = fragment.getLayoutInflater().inflate(R.layout.ob_bg_remover_bottom_sheet_eraser_help, null);
                    helpDialog.setContentView(currentView);
                    if (helpDialog != null) {
                        helpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    releaseHelpVideo();
                                    helpDialog.cancel();
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        });
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (currentView != null) {
            if (helpDialog != null) {
                final RelativeLayout mBtnClose = (RelativeLayout) currentView.findViewById(R.id.btnCloseEraserHelpSheet);
                final ProgressBar mBtnProgressBar = (ProgressBar) currentView.findViewById(R.id.progressEraserHelpSheet);
                helpDialog.getBehavior().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {
                        // Whenever the user starts a drag, the sheet is forced back to expanded,
                        // so it cannot be swiped down and closed.
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            helpDialog.getBehavior().setState(
                                    BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }

                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {
                    }
                });


                helpDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

                // With cancelling and outside taps disabled, only the back-key listener and the
                // close button can close the sheet.
                helpDialog.setCancelable(false);
                helpDialog.setCanceledOnTouchOutside(false);

                helpDialog.show();

                // The video is set up only if the inflated layout contains the player view.
                StyledPlayerView rawPlayer = (StyledPlayerView) currentView.findViewById(R.id.helpVideoEraserHelpSheet);

                if (rawPlayer != null) {
                    // The player lives on this shared object, so releaseHelpVideo and later calls
                    // of this method all reach the same ExoPlayer.
                    if (VideoPlayerListener.instance == null) {
                        VideoPlayerListener.instance = new VideoPlayerListener();
                    }
                    VideoPlayerListener videoPlayer = VideoPlayerListener.instance;
                    EraserHelpVideoListener videoListener = new EraserHelpVideoListener(this, mBtnProgressBar);

                    // release any previous player before binding the new view
                    try {
                        // Stops and releases any player left from an earlier sheet before a new
                        // one is built, so only one instance holds decoders. Errors here are
                        // printed and setup continues.
                        Player previousPlayer = videoPlayer.player;
                        if (previousPlayer != null) {
                            previousPlayer.stop();
                            videoPlayer.player.release();
                            videoPlayer.player = null;
                        }
                        if (videoPlayer.playerView != null) {
                            videoPlayer.playerView = null;
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    videoPlayer.playerView = rawPlayer;

                    AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
                    DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoPlayer.context, trackSelectionFactory);
                    // Decoder fallback lets ExoPlayer try another decoder when the preferred one
                    // fails to initialise.
                    DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(videoPlayer.context.getApplicationContext())
                            .setEnableDecoderFallback(true);
                    // The cache source factory gets two size arguments, each 52428800, which is 50
                    // × 1024 × 1024. The new player is stored on the shared object and also kept
                    // locally to attach to the view.
                    ExoPlayer exoPlayer = videoPlayer.player = new ExoPlayer.Builder(videoPlayer.context, renderersFactory)
                            .setTrackSelector(trackSelector)
                            .setMediaSourceFactory(new DefaultMediaSourceFactory(
                                    videoPlayer.new CacheSourceFactory(videoPlayer.context, 52428800L, 52428800L)))
                            .build();

                    StyledPlayerView playerView = videoPlayer.playerView;
                    if (playerView != null) {
                        playerView.setPlayer(exoPlayer);
                        videoPlayer.playerView.setUseController(false);
                        // Hides the playback controls. Resize mode 3 is
                        // AspectRatioFrameLayout.RESIZE_MODE_FILL, so the video is stretched to
                        // fill the view. The video surface is kept so it can be attached to the
                        // player below.
                        videoPlayer.playerView.setResizeMode(3);
                        videoPlayer.videoSurfaceView = videoPlayer.playerView.getVideoSurfaceView();
                    }
                    // Stores the progress-bar listener on the shared object. That object is also
                    // the one registered with the player below.
                    videoPlayer.callback = videoListener;

                    if (videoPlayer.player != null) {
                        MediaItem mediaItem = MediaItem.fromUri("http://cdn.example/app_static_resource/android_how_to_manual_refine_edges.mp4");
                        // Clears any earlier item so the help video is the only one. Repeat mode 2
                        // is Player.REPEAT_MODE_ALL, so the video loops. Playback starts from
                        // window 0 at position 0 as soon as prepare() has buffered enough.
                        if (videoPlayer.player.getMediaItemCount() > 0) {
                            videoPlayer.player.clearMediaItems();
                        }
                        videoPlayer.player.setMediaItem(mediaItem);
                        videoPlayer.player.setRepeatMode(2);
                        videoPlayer.player.setPlayWhenReady(true);
                        videoPlayer.player.setVolume(1.0f);
                        videoPlayer.player.seekTo(0, 0L);
                        videoPlayer.player.addListener(videoPlayer);
                        videoPlayer.player.prepare();
                    }

                    View surfaceView = videoPlayer.videoSurfaceView;
                    if (surfaceView != null) {
                        Player currentPlayer = videoPlayer.player;
                        // The surface is attached directly only when the view renders into a
                        // SurfaceView. Other surface types are left to setPlayer.
                        if (currentPlayer != null && surfaceView instanceof SurfaceView) {
                            currentPlayer.setVideoSurfaceView((SurfaceView) surfaceView);
                        }
                    }
                }


                // The close button is wired only if the sheet actually appeared.
                if (helpDialog.isShowing() && mBtnClose != null) {
                    mBtnClose.setOnClickListener(new EraserHelpCloseClickListener(this));
                }

            }

        }
    }

    /**
     * Clears the field after release, so a later showEraserHelp call does not stop or release the
     * same player again. The player view reference is left in place.
     */
    private void releaseHelpVideo() {
        VideoPlayerListener videoPlayer = VideoPlayerListener.instance;
        if (videoPlayer != null && videoPlayer.player != null) {
            videoPlayer.player.stop();
            videoPlayer.player.release();
            videoPlayer.player = null;
        }
    }

    public final void showFeedback(final Activity context, final Fragment fragment) {

        // This local variable hides the field of the same name, so building the feedback sheet
        // never changes the shared currentView.
        View currentView = null;
        try {
            if (context != null) {
                feedbackDialog = new BottomSheetDialog(context, R.style.ObBgRemoverAppBottomSheetDialogTheme);
                currentView = context.getLayoutInflater().inflate(R.layout.ob_bg_remover_bottom_sheet_feedback, null);
                feedbackDialog.setContentView(currentView);
                if (feedbackDialog != null) {
                    feedbackDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                feedbackDialog.cancel();
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
                }
            } else {
                if (fragment != null && fragment.getActivity() != null) {
                    feedbackDialog = new BottomSheetDialog(fragment.getActivity(), R.style.ObBgRemoverAppBottomSheetDialogTheme);
                    currentView = fragment.getLayoutInflater().inflate(R.layout.ob_bg_remover_bottom_sheet_feedback, null);
                    feedbackDialog.setContentView(currentView);
                    if (feedbackDialog != null) {
                        feedbackDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    feedbackDialog.cancel();
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        });
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }


        if (currentView != null) {
            if (feedbackDialog != null) {
                final ImageView mBtnClose = (ImageView) currentView.findViewById(R.id.btnCloseFeedBackSheet);
                final EditText feedbackInput = (EditText) currentView.findViewById(R.id.editTextFeedBackSheet);
                final LinearLayout btnSubmit = (LinearLayout) currentView.findViewById(R.id.btnSubmitFeedBackSheet);

                // The sheet is fixed open and cannot be dragged or cancelled. It closes only
                // through the back-key listener, the close button or a successful submit.
                feedbackDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                feedbackDialog.getBehavior().setDraggable(false);


                feedbackDialog.setCancelable(false);
                feedbackDialog.setCanceledOnTouchOutside(false);

                feedbackDialog.show();
                if (feedbackDialog.isShowing()) {
                    if (mBtnClose != null) {
                        mBtnClose.setOnClickListener(new FeedbackCloseClickListener(this));
                    }
                    if (btnSubmit != null) {
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Submitting silently does nothing while no callback is set or no
                                // network is available. The network check uses this manager's
                                // context field, not the method argument.
                                if (BgRemoverDialogManager.this.callback != null  && NetworkUtils.isNetworkAvailable(BgRemoverDialogManager.this.context)) {
                                    if (feedbackInput != null && feedbackInput.getText() != null) {
                                        // Empty text shakes the input field and keeps the sheet
                                        // open. Non-empty text is passed on with the shared
                                        // feedbackType, and the sheet is dismissed.
                                        if (!feedbackInput.getText().toString().isEmpty()) {
                                            callback.openFeedBackScreen(getInstance().feedbackType, feedbackInput.getText().toString());
                                            if (feedbackDialog != null) {
                                                feedbackDialog.dismiss();
                                            }
                                        } else {
                                            if (context != null) {
                                                feedbackInput.startAnimation(AnimationUtils.loadAnimation(context, R.anim.ob_bg_remover_shake));
                                            } else {
                                                // This branch runs only when no Activity was given.
                                                // The fragment is then the one the sheet was built
                                                // from, since currentView exists only if one of the
                                                // two produced it.
                                                feedbackInput.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.ob_bg_remover_shake));
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }

                }
            }
        }
    }

    /**
     * Does nothing unless PrefsManager has an instance. Request code 2699 is what the caller's
     * result handler must match. With the fragment path, the fragment receives the result.
     */
    public void openEditor(Activity context, Fragment fragment){
        if (PrefsManager.getInstance() != null) {
            try {
                Intent intent = new Intent();
                if (context != null) {
                    intent.setClass(context, ObBgRemoverMainActivity.class);
                    context.startActivityForResult(intent, 2699);
                } else {
                    if (fragment != null && fragment.getActivity() != null) {
                        intent.setClass(fragment.getActivity(), ObBgRemoverMainActivity.class);
                        fragment.startActivityForResult(intent, 2699);
                    }
                }
                // feedbackType is reset to -1 even when neither argument could start the activity.
                // It is not reset when an exception was thrown earlier.
                if (getInstance() != null) {
                    getInstance().feedbackType = -1;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

}
