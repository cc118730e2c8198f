/*
 * Fragment listing recommended apps read from the content provider's advertise table. onCreate
 * queues background image downloads for rows still missing a banner or logo, unless the user has
 * purchased, and creates the DAO that loadApps reads through. onViewCreated binds a RecyclerView
 * adapter to appList and calls loadApps. loadApps refills that same list in place with fully
 * cached rows in random order, then updateVisibility toggles the list, empty and error views.
 * Tapping the error view reloads.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.database.providers.BusinessCardContentProvider;
import com.optimumbrewlab.businesscardmaker.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class RecommendedAppsFragment extends BaseProgressFragment implements Serializable {

    private RecyclerView listAllApp;

    private RelativeLayout emptyView;

    private RelativeLayout errorView;

    public ArrayList<AppItem> appList = new ArrayList();

    private MarketingAdapter marketingAdapter;

    private ProgressDialog progress;

    private AdvertiseDao advertiseDAO;

    private AdvertiseSync advSync;

    @Override
    public BaseProgressFragment createFragment(Bundle args) {
        return null;
    }

    // Shows the error view when no apps were loaded
    public static void showErrorViewIfEmpty(RecommendedAppsFragment fragment) {
        // This leaves the list and empty views as they are, and the next updateVisibility call
        // hides errorView again.
        ArrayList<AppItem> appList = fragment.appList;
        if (appList == null || appList.size() == 0) {
            RelativeLayout errorView = fragment.errorView;
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void loadApps(){
        // Created lazily because onCreate sets advertiseDAO only when the activity is valid.
        if (advertiseDAO == null){
            advertiseDAO = new AdvertiseDao(baseActivity);
        }
        // The list is cleared in place because the adapter holds this exact ArrayList; assigning a
        // new list would leave the adapter showing the old one.
        appList.clear();
        // Only apps whose banner and logo are both cached
        ArrayList<AppItem> cachedApps = new ArrayList<>();
        Uri advertiseUri = BusinessCardContentProvider.ADVERTISE_URI;
        ContentResolver resolver = advertiseDAO.contentResolver;
        if (resolver != null && advertiseUri != null) {
            // Only rows with both is_banner_cache and is_logo_cache equal to 1 qualify, so every
            // listed app has both images available. The adv_id ordering is discarded by the
            // shuffle below.
            Cursor cursor = resolver.query(advertiseUri, null, "is_banner_cache = ? AND is_logo_cache = ?",
                    new String[]{String.valueOf(1), String.valueOf(1)}, "adv_id ASC");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        AppItem item = new AppItem();
                        item.setLinkId(cursor.getInt(cursor.getColumnIndex("adv_id")));
                        item.setName(cursor.getString(cursor.getColumnIndex("adv_name")));
                        item.setAppDescription(cursor.getString(cursor.getColumnIndex("adv_description")));
                        item.setUrl(cursor.getString(cursor.getColumnIndex("play_url")));
                        item.setCompressedImg(cursor.getString(cursor.getColumnIndex("banner_image")));
                        item.setAppLogoThumbnailImg(cursor.getString(cursor.getColumnIndex("logo_image")));
                        item.setIsBannerCache(cursor.getInt(cursor.getColumnIndex("is_banner_cache")));
                        item.setIsLogoCache(cursor.getInt(cursor.getColumnIndex("is_logo_cache")));
                        cachedApps.add(item);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        appList.addAll(cachedApps);
        if (appList != null && appList.size() > 0){
            // Randomizes the order on each load; for example, rows 1, 2, 3 may appear as 3, 1, 2.
            Collections.shuffle(appList);
            if (marketingAdapter != null){
                marketingAdapter.notifyDataSetChanged();
            }
            // On an empty result the adapter is not notified; updateVisibility hides the list
            // instead.
            updateVisibility();
        }else {
            updateVisibility();
        }
    }


    public final void updateVisibility(){
        // This does nothing until all three views are bound. It also does nothing after
        // onDestroyView or onDetach sets listAllApp to null.
        if (emptyView == null || listAllApp == null || errorView == null){
            return;
        }
        // Both outcomes hide errorView. An empty list shows emptyView, and a non-empty list shows
        // the RecyclerView.
        if (appList == null || appList.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
            listAllApp.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        }else if (appList.size() > 0){
            emptyView.setVisibility(View.GONE);
            listAllApp.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("Recommended for you");
        // With an invalid activity, neither advSync nor advertiseDAO is created here.
        if (ActivityUtils.isActivityValid(baseActivity)){
            advSync = new AdvertiseSync(baseActivity);
            // Downloads are prepared only for users who have not purchased.
            if (!AppPrefs.getInstance().isPurchased()){
                AdvertiseDao syncDao = advSync.advertiseDAO;
                if (syncDao != null) {
                    // Apps whose banner or logo is not cached yet
                    ArrayList<AppItem> uncachedApps = new ArrayList<>();
                    Uri advertiseUri = BusinessCardContentProvider.ADVERTISE_URI;
                    ContentResolver resolver = syncDao.contentResolver;
                    if (resolver != null && advertiseUri != null) {
                        // The OR selects rows missing either image, which is the complement of the
                        // AND query in loadApps. For example, a row with banner cached (1) but
                        // logo not (0) is queued here and skipped by loadApps.
                        Cursor cursor = resolver.query(advertiseUri, null, "is_banner_cache = ? OR is_logo_cache = ?",
                                new String[]{String.valueOf(0), String.valueOf(0)}, "adv_id ASC");
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {
                                    AppItem item = new AppItem();
                                    item.setLinkId(cursor.getInt(cursor.getColumnIndex("adv_id")));
                                    item.setName(cursor.getString(cursor.getColumnIndex("adv_name")));
                                    item.setAppDescription(cursor.getString(cursor.getColumnIndex("adv_description")));
                                    item.setUrl(cursor.getString(cursor.getColumnIndex("play_url")));
                                    item.setCompressedImg(cursor.getString(cursor.getColumnIndex("banner_image")));
                                    item.setAppLogoThumbnailImg(cursor.getString(cursor.getColumnIndex("logo_image")));
                                    item.setIsBannerCache(cursor.getInt(cursor.getColumnIndex("is_banner_cache")));
                                    item.setIsLogoCache(cursor.getInt(cursor.getColumnIndex("is_logo_cache")));
                                    uncachedApps.add(item);
                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                        }
                    }
                    for (AppItem item : uncachedApps) {
                        // Each uncached row is queued before the single startImageDownload call
                        // below.
                        advSync.queueImageDownload(item);
                    }
                }
                // This runs even when the sync DAO is null, starting with nothing queued.
                advSync.startImageDownload();
            }
            // This DAO is separate from the one inside advSync and is the one loadApps queries.
            advertiseDAO = new AdvertiseDao(baseActivity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_marketing_fragment, container, false);
        listAllApp = (RecyclerView)view.findViewById(R.id.listAllApp);

        errorView = (RelativeLayout)view.findViewById(R.id.errorView);
        emptyView = (RelativeLayout)view.findViewById(R.id.emptyView);
        TextView labelError= (TextView)view.findViewById(R.id.labelError);
        // Fills the app name into the err_error_list format string for the error label.
        labelError.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));
        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached only when one was created, so listAllApp is not nulled if the
        // activity was invalid during onViewCreated.
        if(marketingAdapter != null){
            if(listAllApp != null){
                listAllApp.setAdapter(null);
                listAllApp = null;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This repeats the onDestroyView cleanup in case the view was not torn down first.
        if(marketingAdapter != null){
            if(listAllApp != null){
                listAllApp.setAdapter(null);
                listAllApp = null;
            }
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Vertical, non-reversed list layout.
        LinearLayoutManager appLayoutManager = new LinearLayoutManager(this.baseActivity, RecyclerView.VERTICAL, false);
        listAllApp.setLayoutManager(appLayoutManager);
        if(ActivityUtils.isActivityValid(baseActivity)){
            // The adapter receives the appList reference itself, which loadApps later mutates.
            marketingAdapter = new MarketingAdapter(baseActivity, new GlideImageLoader(baseActivity.getApplicationContext()), appList);
            listAllApp.setAdapter(marketingAdapter);
        }

        // Runs after the adapter is attached so that notifyDataSetChanged in loadApps reaches it.
        loadApps();

        // Tapping the error view retries the load from the provider.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadApps();
            }
        });
    }
}
