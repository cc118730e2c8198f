/*
 * Shows a grid of the user's saved art images and lets premium users add more from the gallery
 * after a storage permission check; non-premium users are sent to another screen instead and see a
 * banner ad and a pulsing more-apps button. onCreate builds the folder paths, and collectFiles
 * reads them, so listing needs onCreate to have run. onViewCreated lists the files, reverses them,
 * puts a null entry at the front of imageFiles and passes that same list to MyArtAdapter. The
 * picker callback copies accepted images into myArtDir and refills the list in place before
 * notifying the adapter. onDestroyView drops views and adapter listeners, and onDestroy and
 * onDetach both call releaseResources.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.karumi.dexter.Dexter;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.activity.BaseFragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MyArtFragment extends BaseFragment3 implements View.OnClickListener {
    /**
     * Set to 0 by the static initializer.
     */
    public static final int defaultCode;
    /**
     * Created in onViewCreated; when run it clears adRequested. releaseResources removes it from
     * handler, but only when both are set.
     */
    public Runnable resetTask;
    public boolean adRequested;
    /**
     * Taken from hostActivity in onAttach and nulled in releaseResources; most uses first pass it
     * through ActivityUtils.isActivityValid.
     */
    public Activity activity;
    public RecyclerView recyclerView;
    /**
     * Built lazily by getFileCache; releaseResources nulls it, so a later getFileCache call builds
     * a new one.
     */
    public FileHelper fileHelper;
    /**
     * Set by showImagePicker, or rebuilt in onActivityResult if it is null when a gallery result
     * arrives.
     */
    public ImagePicker imagePicker;
    public Button addLogoButton;
    public RelativeLayout emptyView;
    public FrameLayout bannerAdContainer;
    public ImageView moreAppButton;
    public TextView proLabel;
    public MyArtAdapter adapter;
    /**
     * Read from the "catalog_id" argument; stays 0 when there are no arguments.
     */
    public int catalogId;
    public ImageView cancelButton;
    public AnalyticsManager analytics;
    public Handler handler;
    private YoYo.YoYoString pulseAnimation;
    public String pathPrefix = "";
    /**
     * The same list object is given to MyArtAdapter and later refilled in place (clear, a null
     * entry, then the files) before notifyDataSetChanged.
     */
    public List<File> imageFiles = new ArrayList<>();
    /**
     * Portrait by default, but replaced by the "orientation" argument whenever arguments exist; a
     * missing key gives 0, which matches neither portrait nor landscape, so no banner loads.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Set in onCreate to a "my_art" folder under the app cache directory; collectFiles lists it
     * first.
     */
    public String myArtCachePath = "";
    /**
     * Set in onCreate to a "my_art" folder under the file helper's root; picked images are copied
     * here.
     */
    public String myArtDir = "";
    public String appName = "CardMaker";
    public String selectedFromMyArtDir = "";
    /**
     * Receives picker results; bound to the picker in showImagePicker and again in
     * onActivityResult when the picker had to be rebuilt.
     */
    public ImagePickerCallback imageLoadListener = new ImagePickerCallback() {
        @Override
        public void onPickFailed(String str) {
        }

        // Copies each picked image with an accepted extension into myArtDir, keeping its name
        // field, then reloads the grid from disk.
        @Override
        public void onImagesReady(List<PickedImage> images) {
            // Any throwable, including a NullPointerException from images.size() on a null list,
            // is caught and printed here.
            try {
                images.size();
                // The result is dropped when the activity is no longer valid or the fragment is
                // detached.
                if (ActivityUtils.isActivityValid(MyArtFragment.this.activity) && MyArtFragment.this.isAdded()) {
                    // Copying, relisting and adapter updates all run on the UI thread, because
                    // they touch views and the adapter's list.
                    MyArtFragment.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyArtFragment fragment = MyArtFragment.this;
                            Objects.requireNonNull(fragment);
                            // A null or empty list goes to the failure branch below: the progress
                            // bar is hidden and a snackbar shows.
                            if (images != null && images.size() > 0 && fragment.getFileCache() != null) {
                                fragment.getFileCache().createDirectory(fragment.myArtDir);
                                fragment.getFileCache().prepareDirectory(fragment.myArtDir);
                                for (PickedImage pickedImage : images) {
                                    // Images with a null or empty path are skipped without a
                                    // message.
                                    if (pickedImage.path != null && !pickedImage.path.isEmpty()) {
                                        String extension = FileUtils3.getFileExtension(pickedImage.path);
                                        // Matching ignores case, so an extension of "Png" or
                                        // "jpeg" is copied, while "webp" or "heic" is skipped.
                                        if (extension.equalsIgnoreCase("JPEG") || extension.equalsIgnoreCase("TIFF") || extension.equalsIgnoreCase("GIF") || extension.equalsIgnoreCase("PNG") || extension.equalsIgnoreCase("JPG")) {
                                            // The target name comes from the image's name field,
                                            // so two images with the same name map to one target
                                            // path.
                                            fragment.getFileCache().copyFile(pickedImage.path, fragment.myArtDir + "/" + pickedImage.name);
                                        }
                                    }
                                }
                                fragment.hideProgressBar_();
                                // The grid is rebuilt from disk rather than from the picked list,
                                // so it also shows files copied earlier.
                                List<File> listCollectFiles = fragment.collectFiles();
                                // If both folders list nothing, the list, grid and empty view are
                                // left as they were.
                                if (listCollectFiles.size() > 0) {
                                    // collectFiles gives cache files and then myArtDir files;
                                    // reversing puts them back to front. Example: cache [c1] and
                                    // art [a1, a2] give [c1, a1, a2], then [a2, a1, c1], and
                                    // imageFiles becomes [null, a2, a1, c1].
                                    Collections.reverse(listCollectFiles);
                                    fragment.imageFiles.clear();
                                    // Index 0 always holds null ahead of the files; every refill
                                    // in this class keeps that shape.
                                    fragment.imageFiles.add(null);
                                    fragment.imageFiles.addAll(listCollectFiles);
                                    RecyclerView.Adapter adapter = fragment.adapter;
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                        // With at least the null entry present, the list is never
                                        // empty here, so the empty view is hidden.
                                        fragment.updateEmptyView();
                                        fragment.runLayoutAnimation();
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            // Failure branch: reached when images is null or empty.
                            fragment.hideProgressBar_();
                            RecyclerView recyclerView = fragment.recyclerView;
                            if (recyclerView != null) {
                                ActivityUtils.showSnackbar(recyclerView, "Failed to choose image", Snackbar.LENGTH_LONG);
                            }
                        }
                    });
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    };

    static {
        defaultCode = 0;
    }

    /**
     * The progress bar shown here is hidden by onImagesReady, or by onActivityResult when the
     * gallery returns a non-OK result or no data.
     */
    public static void showImagePicker(MyArtFragment myArtFragment) {
        myArtFragment.showProgressBarWithoutHide();
        if (ActivityUtils.isActivityValid(myArtFragment.activity)) {
            ImagePicker imagePicker = new ImagePicker(myArtFragment.activity);
            myArtFragment.imagePicker = imagePicker;
            imagePicker.fallbackCallback = myArtFragment.imageLoadListener;
            imagePicker.f = true;
            imagePicker.i = true;
            imagePicker.h = true;
            imagePicker.pickImage();
        }
    }

    /**
     * Offers a way to app settings; the button result goes to PermissionSettingsListener, and the
     * dialog is built only while the activity is valid and the fragment is attached.
     */
    public static void showPermissionDialog(MyArtFragment myArtFragment) {
        Objects.requireNonNull(myArtFragment);
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("Permission Required", "This app needs permission for you to give access to app features. You can grant them in app settings.", "GOTO SETTINGS", "Cancel");
        confirmDialog.dialogListener = new PermissionSettingsListener(myArtFragment);
        if (ActivityUtils.isActivityValid(myArtFragment.activity) && myArtFragment.isAdded()) {
            Dialog dialog = confirmDialog.createDialog(myArtFragment.activity);
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * Logs a "btnMy_Art" event when analytics exists, then starts BaseFragmentActivity with a
     * "come_from" value of "my_art" inside the "bundle" extra.
     */
    public static void openMyArtActivity(MyArtFragment myArtFragment) {
        Intent intent;
        if (myArtFragment.analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("source", MyArtFragment.class.getName());
            myArtFragment.analytics.firebaseAnalytics.logEvent("btnMy_Art", bundle);
        }
        intent = new Intent(myArtFragment.activity, BaseFragmentActivity.class);
        Bundle bundle2 = new Bundle();
        bundle2.putString("come_from", "my_art");
        intent.putExtra("bundle", bundle2);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
        myArtFragment.startActivity(intent);
    }

    /**
     * Builds the permission list by API level: READ_EXTERNAL_STORAGE on every version, plus
     * READ_MEDIA_IMAGES on API 33 and above, or WRITE_EXTERNAL_STORAGE below API 29; API 29 to 32
     * asks for read only.
     */
    public static void requestStoragePermission(MyArtFragment myArtFragment) {
        if (ActivityUtils.isActivityValid(myArtFragment.activity)) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayList.add(Manifest.permission.READ_MEDIA_IMAGES);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                arrayList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // Results go to MyArtPermissionListener and errors to PermissionErrorListener;
            // onSameThread makes Dexter call them back on the calling thread.
            Dexter.withContext(myArtFragment.activity).withPermissions(arrayList).withListener(new MyArtPermissionListener(myArtFragment)).withErrorListener(new PermissionErrorListener(myArtFragment)).onSameThread().check();
        }
    }

    /**
     * Called by both onDestroy and onDetach; after the first run the fields are null and the list
     * is empty, so the second run changes nothing.
     */
    public final void releaseResources() {
        if (activity != null) {
            activity = null;
        }
        if (fileHelper != null) {
            fileHelper = null;
        }
        if (imagePicker != null) {
            imagePicker = null;
        }
        List<File> list = imageFiles;
        if (list != null) {
            list.clear();
        }
        Handler handler = this.handler;
        // handler is cleared only when resetTask is also set; otherwise both are left as they are.
        if (handler != null && resetTask != null) {
            handler.removeCallbacks(resetTask);
            this.handler = null;
            resetTask = null;
        }
    }

    /**
     * Cache-dir files come first, then myArtDir files. If the cache is empty, only myArtDir is
     * listed. Never returns null and always returns an ArrayList.
     */
    public final List<File> collectFiles() {
        List<File> artFilesOnly;
        List<File> artFiles;
        ArrayList<File> arrayList = new ArrayList<>();
        List<File> cacheFiles = getFileCache().listFiles(myArtCachePath);
        if (cacheFiles != null && cacheFiles.size() > 0) {
            arrayList.addAll(cacheFiles);
            if (arrayList.size() > 0 && (artFiles = getFileCache().listFiles(myArtDir)) != null && artFiles.size() > 0) {
                arrayList.addAll(artFiles);
            }
        } else if (arrayList.size() == 0 && (artFilesOnly = getFileCache().listFiles(myArtDir)) != null && artFilesOnly.size() > 0) {
            arrayList.addAll(artFilesOnly);
        }
        return arrayList;
    }

    /**
     * Never returns null; the helper is made from hostActivity, so this needs the fragment to be
     * attached.
     */
    public final FileHelper getFileCache() {
        if (fileHelper == null) {
            fileHelper = new FileHelper(hostActivity);
        }
        return fileHelper;
    }

    /**
     * Skipped when the host is gone, the fragment is detached or the view is destroyed; otherwise
     * the bottom-up animation plays on the next layout pass.
     */
    public final void runLayoutAnimation() {
        if (ActivityUtils.isActivityValid(hostActivity) && isAdded() && recyclerView != null) {
            LayoutAnimationController layoutAnimationControllerLoadLayoutAnimation = AnimationUtils.loadLayoutAnimation(hostActivity, R.anim.layout_animation_from_bottom);
            recyclerView.setLayoutAnimation(layoutAnimationControllerLoadLayoutAnimation);
            recyclerView.scheduleLayoutAnimation();
        }
    }

    /**
     * Because a filled list always carries its null entry, the empty view shows only when no files
     * have been loaded at all.
     */
    public final void updateEmptyView() {
        if (emptyView != null) {
            if (imageFiles != null && imageFiles.size() != 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePicker.REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A picker lost to releaseResources is rebuilt and bound to imageLoadListener, so
                // the result still reaches onImagesReady.
                if (imagePicker == null && ActivityUtils.isActivityValid(activity)) {
                    ImagePicker imagePicker = new ImagePicker(activity);
                    this.imagePicker = imagePicker;
                    imagePicker.fallbackCallback = imageLoadListener;
                }
                ImagePicker picker = this.imagePicker;
                if (picker != null) {
                    picker.handleResult(data);
                }
            } else {
                // A cancelled pick or a result with no data only hides the progress bar shown by
                // showImagePicker.
                hideProgressBar_();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = hostActivity;
        this.activity = activity;
        this.analytics = new AnalyticsManager(activity);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.btnCancel) {
            if (id == R.id.btnMoreApp && ActivityUtils.isActivityValid(activity)) {
                AdvertiseRepository.getInstance().showMoreApps(activity);
                return;
            }
            return;
        }
        if (ActivityUtils.isActivityValid(activity)) {
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getFileCache();
        this.appName = getString(R.string.app_name);
        this.selectedFromMyArtDir = getFileCache().getRootDirPath() + "/selected_from_my_art";
        this.myArtCachePath = getFileCache().context.getCacheDir().getAbsolutePath() + "/my_art";
        this.myArtDir = getFileCache().getRootDirPath() + "/my_art";
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 for a missing key, so both fields become 0 when arguments
            // exist without these keys.
            this.catalogId = arguments.getInt("catalog_id");
            this.orientation = arguments.getInt("orientation");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.fragment_my_art, viewGroup, false);
        this.recyclerView = (RecyclerView) viewInflate.findViewById(R.id.listAllBg);
        this.cancelButton = (ImageView) viewInflate.findViewById(R.id.btnCancel);
        this.addLogoButton = (Button) viewInflate.findViewById(R.id.btnAddLogo);
        this.emptyView = (RelativeLayout) viewInflate.findViewById(R.id.emptyView);
        this.bannerAdContainer = (FrameLayout) viewInflate.findViewById(R.id.bannerAdView);
        this.moreAppButton = (ImageView) viewInflate.findViewById(R.id.btnMoreApp);
        this.proLabel = (TextView) viewInflate.findViewById(R.id.proLable);
        return viewInflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (adapter != null) {
            adapter.cardActionListener = null;
            adapter.itemListener = null;
            adapter = null;
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
        if (addLogoButton != null) {
            addLogoButton.setOnClickListener(null);
            addLogoButton = null;
        }
        if (emptyView != null) {
            emptyView = null;
        }
        if (pulseAnimation != null) {
            // The endless pulse would keep running on the more-apps button, so it is stopped here.
            pulseAnimation.stop(true);
            pulseAnimation = null;
        }
        if (moreAppButton != null) {
            moreAppButton = null;
        }
        if (bannerAdContainer != null) {
            bannerAdContainer = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (AppPrefs.getInstance().isPremium()) {
                proLabel.setVisibility(View.INVISIBLE);
                if (bannerAdContainer != null && moreAppButton != null) {
                    bannerAdContainer.setVisibility(View.GONE);
                    moreAppButton.setVisibility(View.INVISIBLE);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (RemoteConfigManager.getInstance().isIhaAdsEnabled()) {
                moreAppButton.setVisibility(View.VISIBLE);
            } else {
                moreAppButton.setVisibility(View.INVISIBLE);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.handler = new Handler();
        this.resetTask = new Runnable() {
            @Override
            public void run() {
                MyArtFragment.this.adRequested = false;
            }
        };
        if (!AppPrefs.getInstance().isPremium()) {
            // The banner loads only for non-premium users with banners enabled, the portrait
            // orientation argument, a valid activity, a banner container and an attached fragment.
            if (RemoteConfigManager.getInstance().isBannerAdsEnabled() && this.orientation == Configuration.ORIENTATION_PORTRAIT && ActivityUtils.isActivityValid(this.activity) && this.bannerAdContainer != null && isAdded()) {
                AdManager2.getInstance().loadAdaptiveBanner(this.bannerAdContainer, this.activity, false, AdManager2.BannerPosition.TOP, new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        if (loadAdError.getResponseInfo() != null && loadAdError.getResponseInfo().toString() != null && CommonUtils2.getResponseInfoLength(loadAdError) > 0) {
                            String responseInfo = loadAdError.getResponseInfo().toString();
                            int code = loadAdError.getCode();
                            String appName = MyArtFragment.this.appName;
                            StringBuilder builder = CommonUtils2.newStringBuilder("App Message : ", "Fail To load AdaptiveBanner from Facebook Audience Network && Admob Mediation.", "\nAdmob Message : ");
                            // Message, domain and cause each fall back to a fixed placeholder when
                            // they are empty or null.
                            String errorLog = ActivityUtils.buildErrorLog("MyArtFragment", "loadAdaptiveBannerAd() ", "onAdFailedToLoad(loadAdError) ", responseInfo, code, appName, builder.append(CommonUtils2.appendAndGetCause(builder, CommonUtils2.appendAndGetDomainLength(builder, loadAdError.getMessage().length() > 0 ? loadAdError.getMessage() : "Message Empty !!", "\nAdmob Domain Name : ", loadAdError) > 0 ? loadAdError.getDomain() : "Domain Name Empty !!", "\nAdmob Cause Details : ", loadAdError) != null && CommonUtils2.getCauseLength(loadAdError) > 0 ? loadAdError.getCause().toString() : "Cause Details Null !!").toString());
                            if (FirebaseCrashlytics.getInstance() != null) {
                                CommonUtils2.logToCrashlytics(errorLog, FirebaseCrashlytics.getInstance());
                            }
                        }
                    }
                });
            }
            // For non-premium users, the more-apps button is hidden here when that feature is off;
            // premium users are handled in onResume.
            if (!RemoteConfigManager.getInstance().isIhaAdsEnabled()) {
                moreAppButton.setVisibility(View.INVISIBLE);
            }
        }
        this.cancelButton.setOnClickListener(this);
        this.moreAppButton.setOnClickListener(this);
        try {
            // The pulse on the more-apps button repeats without end.
            this.pulseAnimation = YoYo.with(Techniques.Pulse).duration(700L).repeat(YoYo.INFINITE).playOn(this.moreAppButton);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // For non-premium users, tapping the empty view or the add button opens the other screen;
        // for premium users, it starts the storage permission request.
        this.emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                if (!AppPrefs.getInstance().isPremium()) {
                    MyArtFragment.openMyArtActivity(MyArtFragment.this);
                } else {
                    MyArtFragment.requestStoragePermission(MyArtFragment.this);
                }
            }
        });
        this.addLogoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                if (!AppPrefs.getInstance().isPremium()) {
                    MyArtFragment.openMyArtActivity(MyArtFragment.this);
                } else {
                    MyArtFragment.requestStoragePermission(MyArtFragment.this);
                }
            }
        });
        // Same refill as the picker callback: the files are reversed and placed behind a null
        // entry, and the list is left empty when no files exist.
        List<File> listCollectFiles = collectFiles();
        if (listCollectFiles.size() > 0) {
            Collections.reverse(listCollectFiles);
            this.imageFiles.clear();
            this.imageFiles.add(null);
            this.imageFiles.addAll(listCollectFiles);
        }
        if (ActivityUtils.isActivityValid(this.activity)) {
            // Tablets always get the wide grid; phones get the portrait grid in portrait and the
            // wide grid otherwise, based on the current configuration rather than the orientation
            // argument.
            boolean isTablet = getResources().getBoolean(R.bool.isTablet);
            GridLayoutManager gridLayoutManager = isTablet ? ActivityUtils.getWideGridLayoutManager(this.activity) : getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? ActivityUtils.getPortraitGridLayoutManager(this.activity) : ActivityUtils.getWideGridLayoutManager(this.activity);
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null && gridLayoutManager != null) {
                recyclerView.setLayoutManager(gridLayoutManager);
            }
            // The adapter receives imageFiles itself, which the picker callback later refills.
            MyArtAdapter myArtAdapter = new MyArtAdapter(this.activity, new GlideImageLoader(this.activity.getApplicationContext()), this.imageFiles, isTablet);
            this.adapter = myArtAdapter;
            myArtAdapter.itemListener = new MyArtItemListener(this);
            this.recyclerView.setAdapter(myArtAdapter);
            runLayoutAnimation();
            updateEmptyView();
        }
    }
}
