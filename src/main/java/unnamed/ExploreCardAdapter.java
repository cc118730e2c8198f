/*
 * Feeds a RecyclerView grid of cached cards in which position 0 is a looping video, position 1 an
 * AI removal tile, null entries show a loading row and entries with jsonId -11 show a refresh row.
 * A scroll listener installed in the constructor reports a scroll threshold to RefreshListener.
 * The same listener asks LoadMoreListener for the next page when the list nears its end, gated by
 * isLoading. Card rows load their sample image through the image loader and clear it again when
 * recycled. Creating the video holder stores its player view, spinner and retry layout in adapter
 * fields, then builds a player through the shared PlayerListener instance and registers this
 * adapter as its callback. The adapter's onPlaybackStateChanged and onPlayerError then update
 * those shared views.
 */
package unnamed;

import com.bumptech.glide.Priority;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.snackbar.Snackbar;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.view.MaxHeightLinearLayout;
import com.ui.view.MyCardView;
import com.ui.view.MyCardViewNew;

import java.util.ArrayList;
import java.util.Objects;

public class ExploreCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PlayerListener.PlayerCallback {
    public Activity activity;
    public ItemClickListener4 itemClickListener;
    public ArrayList<CacheEntity> items;
    public LoadMoreListener loadMoreListener;
    /**
     * Updated on every scroll event from findLastVisibleItemPosition and compared with
     * visibleItemCount to decide when to request the next page.
     */
    public int lastVisiblePosition;
    public ImageLoader imageLoader;
    public RefreshListener refreshListener;
    /**
     * Starts TRUE, so no page is requested until a caller sets it FALSE; this class only ever sets
     * it to TRUE, each time it fires onLoadMore, so at most one request goes out per reset.
     */
    public Boolean isLoading;
    public Boolean isRefreshing;
    /**
     * Page number handed to onLoadMore and onRefresh; it starts at 1 and this class never advances
     * it.
     */
    public Integer pageNumber;
    /**
     * Despite its name, holds the layout manager's total item count, refreshed on each scroll.
     */
    public int visibleItemCount;
    /**
     * Together with cardWidth, gives the AI removal tile its shape as cardWidth / cardHeight; both
     * start at 0.0f.
     */
    public float cardHeight;
    public float cardWidth;
    /**
     * Written by whichever VideoViewHolder was constructed last; the player callbacks act on these
     * three views, so only one video row is tracked at a time.
     */
    public StyledPlayerView playerView;
    public LinearLayout retryLayout;
    public ProgressBar progressBar;
    public boolean isProfile;
    public boolean isProduct;
    public final int screenWidth;

    /**
     * The recycler's layout manager must be a GridLayoutManager, since the cast throws
     * ClassCastException otherwise; a null recycler or a null layout manager just skips installing
     * the span lookup and the scroll listener.
     */
    public ExploreCardAdapter(Activity activity, RecyclerView recyclerView, ImageLoader imageLoader, ArrayList<CacheEntity> list, boolean isProfile, boolean isProduct) {
        this.cardHeight = 0.0f;
        this.cardWidth = 0.0f;
        this.isLoading = Boolean.TRUE;
        this.isRefreshing = Boolean.FALSE;
        this.pageNumber = 1;
        this.isProfile = false;
        this.isProduct = false;
        this.activity = activity;
        this.imageLoader = imageLoader;
        // Keeps the caller's list by reference, so later changes to it must be followed by the
        // usual notify calls for RecyclerView to see them.
        this.items = list;
        this.isProfile = isProfile;
        this.isProduct = isProduct;
        // Screen width is read once here and reused for every card and AI tile resize.
        this.screenWidth = Logger2.getScreenWidth(activity);
        this.items.size();
        if (recyclerView != null) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (gridLayoutManager != null) {
                // Loading, refresh and video rows span the full grid width
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int i) {
                        int itemViewType = ExploreCardAdapter.this.getItemViewType(i);
                        // Types 1, 2 and 3 take two spans; card type 0 and AI tile type 4 take one
                        // each.
                        if (itemViewType == 1 || itemViewType == 2 || itemViewType == 3) {
                            return 2;
                        }
                        return 1;
                    }
                });
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView2, int i, int i2) {
                        super.onScrolled(recyclerView2, i, i2);
                        int childCount = gridLayoutManager.getChildCount();
                        int findFirstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                        // Threshold on rows reached so far: with 6 children on screen and the
                        // first visible at position 4, 6 + 4 = 10 reports true; the listener is
                        // told on every scroll event, not only when the value flips.
                        if (childCount + findFirstVisibleItemPosition >= 10) {
                            RefreshListener refreshListener = ExploreCardAdapter.this.refreshListener;
                            if (refreshListener != null) {
                                refreshListener.onScrollPastThreshold(true);
                            }
                        } else {
                            RefreshListener refreshListener2 = ExploreCardAdapter.this.refreshListener;
                            if (refreshListener2 != null) {
                                refreshListener2.onScrollPastThreshold(false);
                            }
                        }
                        ExploreCardAdapter.this.visibleItemCount = gridLayoutManager.getItemCount();
                        ExploreCardAdapter.this.lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                        ExploreCardAdapter exploreCardAdapter = ExploreCardAdapter.this;
                        // Requests the next page when no load is pending and at most 10 items
                        // remain past the last visible one: with 30 items and last visible
                        // position 20, 30 <= 30 fires.
                        if (!exploreCardAdapter.isLoading.booleanValue() && exploreCardAdapter.visibleItemCount <= exploreCardAdapter.lastVisiblePosition + 10) {
                            ExploreCardAdapter exploreCardAdapter2 = ExploreCardAdapter.this;
                            LoadMoreListener loadMoreListener = exploreCardAdapter2.loadMoreListener;
                            if (loadMoreListener != null) {
                                loadMoreListener.onLoadMore(exploreCardAdapter2.pageNumber, exploreCardAdapter2.isRefreshing);
                            }
                            // Set after the call so further scroll events during the fetch trigger
                            // no more requests; it is set even when no LoadMoreListener is
                            // attached, which stops further checks until someone resets it.
                            ExploreCardAdapter.this.isLoading = Boolean.TRUE;
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Null entries are loading rows (1) at any position. For non-null entries, position 0 is
        // the video (3) and position 1 the AI tile (4) whatever their data; elsewhere a jsonId of
        // -11 marks a refresh row (2) and everything else is a card (0). Example: [a, b, null]
        // gives 3, 4, 1.
        return this.items.get(i) != null ? i == 0 ? 3 : i == 1 ? 4 : (this.items.get(i) == null || this.items.get(i).getJsonId() == null || this.items.get(i).getJsonId().intValue() != -11) ? 0 : 2 : 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof CardViewHolder) {
            final CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
            // Card entries are non-null here, since a null entry maps to the loading type instead.
            final CacheEntity cacheEntity = this.items.get(i);
            float width2 = cacheEntity.getWidth();
            float height = cacheEntity.getHeight();
            // Resizing is skipped when either side is 0, which would give an infinite or NaN
            // ratio; a 600 × 400 item gives ratio 1.5.
            if (width2 != 0.0f && height != 0.0f) {
                cardViewHolder.clickView.updateSize(this.screenWidth, this.activity);
                cardViewHolder.tagCard.setAspectRatio(width2 / height, width2, height);
            }
            if (cardViewHolder.proLabel != null) {
                // Purchased users never see the pro label; otherwise it shows only when isFree is
                // present and equals 0, so a null isFree hides it.
                if (AppPrefs.getInstance().isPurchased()) {
                    cardViewHolder.proLabel.setVisibility(View.GONE);
                } else if (cacheEntity.getIsFree() != null && cacheEntity.getIsFree().intValue() == 0) {
                    cardViewHolder.proLabel.setVisibility(View.VISIBLE);
                } else {
                    cardViewHolder.proLabel.setVisibility(View.GONE);
                }
            }
            // Images load only for a non-empty sample image; otherwise the image view and progress
            // bar are left as they were.
            if (cacheEntity.getSampleImage() != null && cacheEntity.getSampleImage().length() > 0) {
                String str = null;
                if (cacheEntity.getSampleImage() != null) {
                    str = cacheEntity.getSampleImage();
                }
                if (str != null) {
                    // Needs the injected loader to be a DefaultImageLoader; any failure here,
                    // including a failed cast, is caught below and hides the spinner. The load
                    // runs at IMMEDIATE priority and the callback receives this holder.
                    try {
                        ProgressBar progressBar = cardViewHolder.progressBar;
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        ((DefaultImageLoader) this.imageLoader).loadImage(cardViewHolder.frontImage, str, new ImageLoadCallback2(cardViewHolder), false, Priority.IMMEDIATE);

                    } catch (Throwable th) {
                        ProgressBar progressBar2 = cardViewHolder.progressBar;
                        if (progressBar2 != null) {
                            progressBar2.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ProgressBar progressBar3 = cardViewHolder.progressBar;
                    if (progressBar3 != null) {
                        progressBar3.setVisibility(View.GONE);
                    }
                }
            }
            cardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ExploreCardAdapter.this.itemClickListener != null && cacheEntity != null) {
                        // Position is read at click time with getBindingAdapterPosition, which is
                        // NO_POSITION (-1) if the item has been removed, while the entity is the
                        // one captured at bind time.
                        ExploreCardAdapter.this.itemClickListener.onItemClick(cardViewHolder.getBindingAdapterPosition(), cacheEntity);
                    }
                }
            });
        } else if (viewHolder instanceof RefreshViewHolder) {
            ((RefreshViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click on a refresh row hands the current pageNumber to onRefresh; the page
                    // is not changed here.
                    RefreshListener refreshListener = ExploreCardAdapter.this.refreshListener;
                    if (refreshListener != null) {
                        refreshListener.onRefresh(ExploreCardAdapter.this.pageNumber);

                    }
                }
            });
        } else if (viewHolder instanceof AiRemovalViewHolder) {
            final AiRemovalViewHolder aiRemovalViewHolder = (AiRemovalViewHolder) viewHolder;
            float f = this.cardWidth;
            float f2 = this.cardHeight;
            aiRemovalViewHolder.clickView.updateSize(this.screenWidth, this.activity);
            // The tile's shape comes from the adapter-wide cardWidth and cardHeight rather than
            // item data; 1080 × 1920 gives ratio 0.5625.
            aiRemovalViewHolder.tagCard.setAspectRatio(f / f2, f, f2);
            aiRemovalViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ItemClickListener4 itemClickListener4 = ExploreCardAdapter.this.itemClickListener;
                    if (itemClickListener4 != null) {
                        // Uses the view-and-position overload of onItemClick, unlike cards, which
                        // pass position and entity.
                        itemClickListener4.onItemClick(view, aiRemovalViewHolder.getBindingAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Maps each type from getItemViewType to its holder and returns null for any other type;
        // creating the type 3 holder also builds the player.
        if (i == 0) {
            return new CardViewHolder(CommonUtils2.inflateView(viewGroup, R.layout.card_explore_img, viewGroup, false));
        } else if (i == 1) {
            return new LoadingViewHolder(CommonUtils2.inflateView(viewGroup, R.layout.view_loading_item, viewGroup, false));
        } else if (i == 2) {
            return new RefreshViewHolder(CommonUtils2.inflateView(viewGroup, R.layout.view_refresh_item, viewGroup, false));
        } else if (i == 3) {
            return new VideoViewHolder(CommonUtils2.inflateView(viewGroup, R.layout.exoplayer_cutout_video, viewGroup, false));
        } else if (i != 4) {
            return null;
        } else {
            return new AiRemovalViewHolder(CommonUtils2.inflateView(viewGroup, R.layout.cutout_ai_removal, viewGroup, false));
        }
    }


    @Override
    public void onPlaybackStateChanged(int i) {
        // State 1 is Player.STATE_IDLE: the spinner shows only when a retry layout exists and is
        // hidden, so it never covers the retry button; with no retry layout nothing changes.
        if (i == 1) {
            if (this.progressBar != null) {
                LinearLayout linearLayout = this.retryLayout;
                if (linearLayout != null && linearLayout.getVisibility() != View.VISIBLE) {
                    this.progressBar.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            return;
        } else if (i == 3) {
            try {
                // A missing playerView throws here, and the exception is only printed.
                this.playerView.setVisibility(View.VISIBLE);
                ProgressBar progressBar = this.progressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                LinearLayout linearLayout2 = this.retryLayout;
                if (linearLayout2 != null) {
                    linearLayout2.setVisibility(View.GONE);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * No action: the adapter's shared video views keep their current state when a player is torn
     * down.
     */
    @Override
    public void onPlayerDestroy() {

    }

    @Override
    public void onPlayerError(ExoPlaybackException exoPlaybackException) {
        String message;
        int i = exoPlaybackException.type;
        // TYPE_SOURCE is the only type where getSourceException is valid.
        // Renderer and remote errors leave the UI unchanged.
        if (i == ExoPlaybackException.TYPE_SOURCE) {
            // A source error whose message is exactly "Unable to connect", in any case, gets the
            // localized string; any other message, null included, is shown as it stands.
            if (exoPlaybackException.getSourceException().getMessage() == null || !exoPlaybackException.getSourceException().getMessage().equalsIgnoreCase("Unable to connect")) {
                message = exoPlaybackException.getSourceException().getMessage();
            } else {
                message = this.activity.getString(R.string.err_no_unable_to_connect);
            }
            try {
                LinearLayout linearLayout = this.retryLayout;
                if (linearLayout != null) {
                    // The snackbar is anchored on the retry layout and skipped without one;
                    // failures are printed so that the retry layout below still appears.
                    Snackbar.make(linearLayout, message, Snackbar.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LinearLayout linearLayout2 = this.retryLayout;
            if (linearLayout2 != null) {
                linearLayout2.setVisibility(View.VISIBLE);
            }
            ProgressBar progressBar = this.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } else if (i == ExoPlaybackException.TYPE_UNEXPECTED) {
            LinearLayout linearLayout3 = this.retryLayout;
            if (linearLayout3 != null) {
                linearLayout3.setVisibility(View.VISIBLE);
            }
            ProgressBar progressBar2 = this.progressBar;
            if (progressBar2 != null) {
                progressBar2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Timeline changes need no UI update here.
     */
    @Override
    public void onTimeLineChanged() {

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        if (viewHolder instanceof CardViewHolder) {
            CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
            // Clears the card's image on recycle so a reused holder does not show the previous
            // item's picture before its next bind; only card holders load images.
            if (this.imageLoader != null) {
                ((DefaultImageLoader) this.imageLoader).clearImage(cardViewHolder.frontImage);
            }
        }
    }


    /**
     * Chooses its artwork from isProfile alone: any non-profile adapter, product or not, gets the
     * product image.
     */
    public class AiRemovalViewHolder extends RecyclerView.ViewHolder {

        public MaxHeightLinearLayout clickView;
        public MyCardView tagCard;
        public ImageView cutoutImage;


        public AiRemovalViewHolder(View view) {
            super(view);

            RelativeLayout btnAiRemover = view.findViewById(R.id.btnAiRemover);
            clickView = view.findViewById(R.id.clickView);
            tagCard = view.findViewById(R.id.tagItem);
            tagCard = view.findViewById(R.id.tagItem);
            cutoutImage = view.findViewById(R.id.img_cutout);
            if (isProfile) {
                cutoutImage.setImageResource(R.drawable.img_profile_ai_removal);
            } else {
                cutoutImage.setImageResource(R.drawable.img_product_ai_removal);
            }

        }
    }


    /**
     * Binding null-checks progressBar and proLabel, so the card layout may omit them.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        public MaxHeightLinearLayout clickView;
        public ImageView frontImage;
        public TextView proLabel;
        public ProgressBar progressBar;
        public MyCardView tagCard;


        public CardViewHolder(View view) {
            super(view);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            this.frontImage = (ImageView) view.findViewById(R.id.frontCard);
            this.proLabel = (TextView) view.findViewById(R.id.proLabel);
            this.tagCard = (MyCardView) view.findViewById(R.id.tagItem);
            this.clickView = (MaxHeightLinearLayout) view.findViewById(R.id.clickView);
        }
    }

    /**
     * Only a spinner layout; binding sets nothing on it.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loadMore);
        }
    }

    /**
     * Binding attaches the refresh click to the whole row, not to the inner button looked up here.
     */
    public class RefreshViewHolder extends RecyclerView.ViewHolder {


        public RefreshViewHolder(View view) {
            super(view);
            ImageView btnLoadMore = (ImageView) view.findViewById(R.id.btnLoadMore);
        }
    }


    /**
     * Construction both writes the adapter's shared video fields and sets up playback, so this
     * work runs only when RecyclerView creates a type 3 holder, not on rebinding.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public MyCardViewNew cardView;


        public VideoViewHolder(View view) {
            super(view);

            cardView = view.findViewById(R.id.layMain);
            ExploreCardAdapter.this.playerView = view.findViewById(R.id.playerView);
            ExploreCardAdapter.this.progressBar = view.findViewById(R.id.progressBar);
            ExploreCardAdapter.this.retryLayout = view.findViewById(R.id.btnReTry);

            float f = 1920;
            float f2 = 1080;
            // Fixed 1920 × 1080 ratio, about 1.78, whatever video later loads.
            cardView.setCardAspectRatio(f / f2, f, f2);

            String url = null;

            // Profile takes precedence over product; with neither flag the URL stays null and the
            // player is built without any media item.
            if (ExploreCardAdapter.this.isProfile) {
                url = CommonUtils2.buildString(new StringBuilder(), ApiConfig.MEDIA_BASE_URL, "Android_Profile_Cutout_BCard_NRA.mp4");
            } else if (ExploreCardAdapter.this.isProduct) {
                url = CommonUtils2.buildString(new StringBuilder(), ApiConfig.MEDIA_BASE_URL, "Android_Product_Cutout_BCard_NRA.mp4");
            }


            // Setup is skipped entirely when the view already has a player attached.
            if (ExploreCardAdapter.this.playerView.getPlayer() == null) {
                StyledPlayerView videoPlayerView = ExploreCardAdapter.this.playerView;
                if (videoPlayerView != null) {
                    // PlayerListener.instance is a lazily created static singleton, so every video
                    // row shares one listener, and on this path the previous player is released
                    // before a new one is built.
                    if (PlayerListener.instance == null) {
                        PlayerListener.instance = new PlayerListener();
                    }
                    PlayerListener playerListener = PlayerListener.instance;
                    Objects.requireNonNull(playerListener);
                    // Release any previous player before binding this view
                    try {
                        if (playerListener.player != null) {
                            playerListener.player.stop();
                            playerListener.player.release();
                            playerListener.player = null;
                        }
                        if (playerListener.playerView != null) {
                            playerListener.playerView = null;
                        }
                        // The previous owner's onPlayerDestroy runs before the callback is
                        // replaced; if that owner is this adapter, the call does nothing.
                        if (playerListener.callback != null) {
                            playerListener.callback.onPlayerDestroy();
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    playerListener.playerView = videoPlayerView;
                    AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();
                    DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(playerListener.context, factory);
                    // Decoder fallback lets ExoPlayer try another decoder when the preferred one
                    // fails to initialize.
                    DefaultRenderersFactory defaultRenderersFactory = new DefaultRenderersFactory(playerListener.context.getApplicationContext());
                    defaultRenderersFactory.setEnableDecoderFallback(true);
                    // Media is read through PlayerListener's CacheDataSourceFactory; both size
                    // arguments are 52428800 bytes, which is 50 × 1024 × 1024 (50 MiB).
                    ExoPlayer build = new ExoPlayer.Builder(playerListener.context, defaultRenderersFactory).setTrackSelector(defaultTrackSelector).setMediaSourceFactory(new DefaultMediaSourceFactory(playerListener.new CacheDataSourceFactory(playerListener.context, 52428800L, 52428800L))).build();
                    playerListener.player = build;
                    StyledPlayerView styledPlayerView = playerListener.playerView;
                    if (styledPlayerView != null) {
                        styledPlayerView.setPlayer(build);
                        // Controls are hidden, and resize mode 3 (RESIZE_MODE_FILL) stretches the
                        // video to fill the view.
                        playerListener.playerView.setUseController(false);
                        playerListener.playerView.setResizeMode(3);
                        playerListener.view = playerListener.playerView.getVideoSurfaceView();
                    }
                    // Registers this adapter as the listener's callback, replacing the previous
                    // owner.
                    playerListener.callback = ExploreCardAdapter.this;
                    // Media setup needs a non-empty URL; repeat mode 2 is REPEAT_MODE_ALL, so the
                    // single clip loops, and playback starts from position 0 as soon as it is
                    // prepared.
                    if (playerListener.player != null && url != null && url.length() > 0) {
                        MediaItem fromUri = MediaItem.fromUri(url);
                        if (playerListener.player.getMediaItemCount() > 0) {
                            playerListener.player.clearMediaItems();
                        }
                        playerListener.player.setMediaItem(fromUri);
                        playerListener.player.setRepeatMode(2);
                        playerListener.player.setPlayWhenReady(true);
                        playerListener.player.setVolume(1.0f);
                        playerListener.player.seekTo(0, 0L);
                        // The listener is added before prepare, so it sees the first state
                        // changes.
                        playerListener.player.addListener(playerListener);
                        playerListener.player.prepare();
                    }
                    View view2 = playerListener.view;
                    // The surface view is attached explicitly only when it is a SurfaceView; other
                    // surface types rely on setPlayer alone.
                    if (view2 != null && playerListener.player != null && (view2 instanceof SurfaceView)) {
                        playerListener.player.setVideoSurfaceView((SurfaceView) view2);
                    }
                }
            }


        }
    }


}
