/*
 * Shows the user's saved designs in a vertical RecyclerView. On every resume it reloads them from
 * DesignRepositoryImpl and passes them through updateImageList into the list shared with
 * MyDesignAdapter. It also prints a design image through Glide and PrintHelper, opens EditActivity
 * with a design's JSON for re-editing, and shows alerts and snackbars. Helpers are built in
 * onCreate from the activity stored in onAttach. View references are dropped in onDestroyView, and
 * the remaining helpers in releaseResources, which runs from both onDestroy and onDetach.
 */
package unnamed;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestListener;

import com.core.pojo.MultiPageJsonList;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.print.PrintHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.activity.EditActivity;

import java.util.ArrayList;

public class MyDesignImageListFragment extends BaseFragment3 {
    public DatabaseUtils designStore;
    public Activity activity;

    public RecyclerView imageList;
    public MyDesignAdapter listAdapter;
    /**
     * The same list object is handed to MyDesignAdapter. After each updateImageList, index 0 holds
     * null and the designs follow from index 1.
     */
    public ArrayList<MultiPageJsonList> imageItems = new ArrayList<>();
    public ImageLoader imageLoader;
    public String currentPath;
    public DesignRepositoryImpl designRepository;
    public BusinessAutoFillData printHelper;
    public MultiPageJsonList selectedDesign;
    public RelativeLayout emptyView;
    public AnalyticsManager analytics;
    public Gson gson;
    public static final String TAG = MyDesignImageListFragment.class.getSimpleName();

    /**
     * Set back to false when hintResetTask runs.
     */
    public boolean scrollLocked;
    public Handler handler;
    public Runnable hintResetTask;

    public ArrayList<JsonListObj> designs = new ArrayList<>();
    public ArrayList<JsonListObj> filteredDesigns = new ArrayList<>();
    public int pageIndex;
    public ArrayList<String> categoryNames = new ArrayList<>();

    public MyDesignImageListFragment() {
        this.pageIndex = 0;
    }

    /**
     * Shows a long snackbar anchored on emptyView, but only while the fragment is marked visible
     * to the user and emptyView still exists.
     */
    public static void showSnackbar(MyDesignImageListFragment fragment, String message) {
        if (!fragment.getUserVisibleHint() || fragment.emptyView == null) {
            return;
        }
        ActivityUtils.showSnackbar(fragment.emptyView, message, Snackbar.LENGTH_LONG);
    }

    /**
     * Cancels any pending hintResetTask and drops the helper references. Every step checks for
     * null first, so the second call (onDestroy, then onDetach) changes nothing further.
     */
    public final void releaseResources() {
        if (handler != null && hintResetTask != null) {
            handler.removeCallbacks(hintResetTask);
            handler = null;
            hintResetTask = null;
        }
        if (activity != null) {
            activity = null;
        }
        if (imageLoader != null) {
            imageLoader = null;
        }
        if (analytics != null) {
            analytics = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (designRepository != null) {
            designRepository = null;
        }
        if (designStore != null) {
            designStore = null;
        }
        if (selectedDesign != null) {
            selectedDesign = null;
        }
    }

    /**
     * Loads the image as a bitmap through Glide at IMMEDIATE priority and sends it to the system
     * print flow, scaled to fit the page.
     */
    public final void printImage(String imagePath) {
        if (this.imageLoader == null) {
            this.imageLoader = new GlideImageLoader(baseActivity);
        }
        // Null or empty paths are ignored, after the loader has been ensured.
        if (imagePath == null || imagePath.isEmpty()) {
            return;
        }
        ((GlideImageLoader) this.imageLoader).loadBitmap(!imagePath.startsWith("content://") ? FileUtils3.addFileScheme(imagePath) : imagePath, new RequestListener() {
            // Both listener methods return false, so Glide still goes on to deliver the result to
            // the target below.
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                Bitmap bitmap = (Bitmap) resource;
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }
        }, new SizedTarget() {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                Bitmap bitmap = (Bitmap) resource;
                // Printing is skipped when the bitmap is null or the activity is no longer valid.
                if (bitmap == null || !ActivityUtils.isActivityValid(activity)) {
                    return;
                }
                try {
                    String tag = TAG;
                    String message = "doPhotoPrint:resource " + bitmap;
                    PrintHelper printHelper = new PrintHelper(activity);
                    printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                    // The print job is named after the app name followed by _Print.
                    printHelper.printBitmap(MyDesignImageListFragment.this.getString(R.string.app_name) + "_Print", bitmap);
                } catch (Exception e) {
                    String tag = TAG;
                    String message = "doPhotoPrint: exception: " + e;
                    e.printStackTrace();
                    // Print errors reach the user only through showSnackbar, which stays silent
                    // while the fragment is not visible.
                    showSnackbar(MyDesignImageListFragment.this, "Unable to print the design.");
                }
            }
        }, Priority.IMMEDIATE);
    }

    /**
     * Copies the input, then rebuilds imageItems as a null placeholder followed by the designs.
     * For 3 designs the list holds 4 entries; for null or empty input it holds just the
     * placeholder. The list is refilled in place rather than replaced, and the adapter is told the
     * whole data set changed.
     */
    public final void updateImageList(ArrayList<MultiPageJsonList> newDesigns) {
        ArrayList<MultiPageJsonList> designsCopy = new ArrayList<>();
        if (newDesigns != null && newDesigns.size() > 0) {
            designsCopy.addAll(newDesigns);
        }
        imageItems.clear();
        imageItems.add(null);
        if (designsCopy.size() > 0) {
            imageItems.addAll(designsCopy);
        }
        MyDesignAdapter myDesignAdapter = listAdapter;
        if (myDesignAdapter != null) {
            myDesignAdapter.notifyDataSetChanged();
        }
    }

    public final Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .serializeSpecialFloatingPointValues()
                    .create();
        }
        return gson;
    }

    /**
     * Opens EditActivity in my-design mode with the design JSON, the offline flag and the re-edit
     * id. Nothing happens once the activity is no longer valid.
     */
    public final void openEditor(int isOffline, String jsonStr, int reEditId) {
        if (ActivityUtils.isActivityValid(activity)) {
            Intent intent = new Intent(activity, EditActivity.class);
            intent.putExtra("is_come_from_my_design", true);
            intent.putExtra("orientation", 0);
            intent.putExtra("multiple_page_json_obj", jsonStr);
            intent.putExtra("is_offline", isOffline);
            intent.putExtra("re_edit_id", reEditId);
            intent.putExtra("is_come_from_my_design", true);
            intent.putExtra("not_autofill", true);
            intent.putExtra("is_show_profile_option", true);
            startActivity(intent);
        }
    }

    /**
     * Shows a one-button alert whose listener does nothing. Any error while building or showing it
     * is printed, not thrown.
     */
    public final void showMessage(String title, String message) {
        try {
            ConfirmDialog confirmDialog = ConfirmDialog.newAlertInstance(title, message, "Ok");

            confirmDialog.dialogListener = new DialogActionListener() {
                @Override
                public void onAction(DialogInterface dialog, int which, Object data) {
                }
            };
            if (ActivityUtils.isActivityValid(baseActivity)) {
                Dialog dialog = confirmDialog.createDialog(baseActivity);
                if (dialog != null) {
                    dialog.show();
                }
            }

        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity was set in onAttach, which runs before onCreate, so each helper gets the
        // attached activity as its context.
        imageLoader = new GlideImageLoader(activity);
        designStore = new DatabaseUtils(activity);
        designRepository = new DesignRepositoryImpl(activity);
        analytics = new AnalyticsManager(baseActivity);
        getGson();
        handler = new Handler();
        // When posted and run, this clears scrollLocked. releaseResources removes it if it is
        // still pending.
        hintResetTask = new Runnable() {
            @Override
            public void run() {
                scrollLocked = false;
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mydesign_img_list, container, false);
        imageList = (RecyclerView) view.findViewById(R.id.listAllImgByCat);
        emptyView = (RelativeLayout) view.findViewById(R.id.emptyView);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Detaches the adapter and its item listener from the list so the old view keeps no hold on
     * them, and empties designs.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (imageList != null) {
            imageList.setAdapter(null);
            imageList = null;
        }
        if (emptyView != null) {
            emptyView = null;
        }
        if (listAdapter != null) {
            listAdapter.itemListener = null;
            listAdapter = null;
        }
        if (designs != null) {
            designs.clear();
        }
        if (selectedDesign != null) {
            selectedDesign = null;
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
        AnalyticsManager analyticsManager = this.analytics;
        if (analyticsManager != null) {
            // Logs a screen event named after this class, then reloads every saved design. A
            // failed load is printed and leaves the current list as it was.
            analyticsManager.firebaseAnalytics.logEvent(MyDesignImageListFragment.class.getSimpleName(), null);
        }
        try {
            DesignRepositoryImpl designRepositoryImpl = this.designRepository;
            if (designRepositoryImpl != null) {
                updateImageList(designRepositoryImpl.getAllDesigns());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets up a vertical list. The adapter gets its own GlideImageLoader and the shared
        // imageItems list, and item clicks go to a MyDesignItemListener bound to this fragment.
        LinearLayoutManager layoutManager = new LinearLayoutManager((Context) activity);
        imageList.setLayoutManager(layoutManager);
        listAdapter = new MyDesignAdapter(activity, new GlideImageLoader(activity), imageItems);
        imageList.setAdapter(listAdapter);
        listAdapter.itemListener = new MyDesignItemListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
