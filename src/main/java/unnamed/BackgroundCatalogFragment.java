/*
 * A fragment that shows one catalog's backgrounds in a three-column grid. It reads the catalog id,
 * orientation and free flag from its arguments, then asks the server for the catalog's images with
 * a bearer session token. When no token is stored, it first fetches one and reloads from that
 * callback. Tapped images are checked against the purchase flag and the locally unlocked ids. Free
 * images are returned to the calling activity with their full url, and locked ones open
 * BaseFragmentActivity instead. An outside itemClickListener, when set, takes over every image
 * tap.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.core.pojo.PageRequest;
import com.google.gson.Gson;
import com.ui.activity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One catalog page of the background picker: the catalog's backgrounds from the server in a grid.
 * A free background (free catalog, unlocked catalog or purchased user) goes back to the editor as
 * img_path; a PRO one opens the premium screen.
 */
public class BackgroundCatalogFragment extends Fragment implements ItemClickListener4 {
    public Activity activity;
    /**
     * 0 until onCreate reads the arguments; orientation defaults to 1 and is passed back unchanged
     * in the result.
     */
    public int catalogId = 0;
    public int orientation = 1;
    public boolean isFree = false;
    public final ArrayList<ImageItem> items = new ArrayList<>();
    public StickerAdapter adapter;
    public ItemClickListener4 itemClickListener;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public Gson gson = new Gson();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Either key is accepted; catalog_id wins when both are present, and 0 is used when
            // neither is.
            catalogId = args.getInt("catalog_id", args.getInt("catlog_id", 0));
            orientation = args.getInt("orientation", 1);
            isFree = args.getBoolean("is_free", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        progressBar = new ProgressBar(inflater.getContext());
        layout.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here rather than in onCreate because it needs the activity, which is set in
        // onAttach, and the recyclerView made in onCreateView.
        adapter = new StickerAdapter(activity, new GlideImageLoader(activity), items, false);
        adapter.isFree = isFree;
        adapter.itemClickListener = this;
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(adapter);
        loadItems();
    }

    /**
     * Redraws the grid after a catalog was unlocked or bought.
     */
    public void refreshItems() {
        // Once free, the catalog stays free here, because the flag can only turn on and is never
        // cleared.
        isFree = isFree || AppPrefs.getInstance().isPurchased() || AppPrefs.getInstance().getUnlockedCatalogIds().contains(catalogId);
        if (adapter != null) {
            adapter.isFree = isFree;
            adapter.notifyDataSetChanged();
        }
    }

    public void loadItems() {
        String sessionToken = AppPrefs.getInstance().getSessionToken();
        // Without a token, nothing is shown yet; requestSessionToken calls loadItems again once a
        // token is stored.
        if (sessionToken == null || sessionToken.isEmpty()) {
            requestSessionToken();
            return;
        }
        PageRequest request = new PageRequest();
        request.setCatalogId(catalogId);
        // The server receives the cache switch as 1 or 0.
        request.setIsCacheEnable(AppPrefs.getInstance().isCacheEnabled() ? 1 : 0);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + sessionToken);
        progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ImageListResponse> gsonRequest = new GsonRequest<>(Request.Method.POST, ApiConfig.IMAGE_LIST_URL,
                gson.toJson(request), ImageListResponse.class, headers, response -> {
            // Responses can arrive after the fragment is detached, and touching its views then
            // would fail, so late replies are dropped.
            if (!isAdded()) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            // The list is replaced only when the whole response chain is present; otherwise the
            // items already shown are kept.
            if (response != null && response.getResponse() != null && response.getResponse().getImageList() != null) {
                items.clear();
                items.addAll(response.getResponse().getImageList());
                // As on the sticker side, an image is free only when unlocked here, not by the server's flag.
                java.util.List<String> unlocked = java.util.Arrays.asList(AppPrefs.getInstance().getFreeStickerIds());
                for (ImageItem item : items) {
                    // The server's own flag is overwritten: an image id that is not in the
                    // unlocked sticker list is marked 0 even if the server sent 1.
                    item.setIsFree(unlocked.contains(String.valueOf(item.getImgId())) ? 1 : 0);
                }
                adapter.notifyDataSetChanged();
            }
        }, error -> {
            if (!isAdded()) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            // A 400 is treated as a rejected token: the stored token is cleared and a new one is
            // fetched, which reloads the list.
            if (error instanceof ApiError && ((ApiError) error).getCode() == 400) {
                AppPrefs.getInstance().setSessionToken("");
                requestSessionToken();
            } else if (activity != null) {
                VolleyErrorHelper.handleError(error, activity);
            }
        });
        gsonRequest.setShouldCache(false);
        // Uses the app timeout but Volley's default retry count and backoff.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.TIMEOUT.intValue(),
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(gsonRequest);
    }

    public void requestSessionToken() {
        if (activity == null) {
            return;
        }
        // The token request sends an empty JSON object and no extra headers.
        GsonRequest<SessionResponse> gsonRequest = new GsonRequest<>(Request.Method.POST, ApiConfig.SESSION_TOKEN_URL, "{}",
                SessionResponse.class, null, response -> {
            if (!isAdded() || response == null || response.getResponse() == null) {
                return;
            }
            String token = response.getResponse().getSessionToken();
            // An empty or missing token stops here, and the list is not reloaded.
            if (token != null && !token.isEmpty()) {
                AppPrefs.getInstance().setSessionToken(token);
                loadItems();
            }
        }, error -> {
            // The spinner may already be gone, or never shown, but hiding it again is harmless.
            if (isAdded() && progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        });
        gsonRequest.setShouldCache(false);
        VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(gsonRequest);
    }

    @Override
    public void onItemClick(int position, String imagePath) {
        // An outside listener takes every tap, so none of the free check or result handling below
        // runs.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, imagePath);
            return;
        }
        if (!ActivityUtils.isActivityValid(activity) || imagePath == null || imagePath.isEmpty()) {
            return;
        }
        // An out-of-range position gives no item, and the tap is then free only through the
        // catalog or the purchase flag.
        ImageItem item = position >= 0 && position < items.size() ? items.get(position) : null;
        // Free when the catalog is free, the user has purchased, or the image id is in the
        // unlocked sticker list, which loadItems turned into isFree == 1.
        boolean free = isFree || AppPrefs.getInstance().isPurchased() || (item != null && item.getIsFree() != null && item.getIsFree() == 1);
        if (!free) {
            Intent intent = new Intent(activity, BaseFragmentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("come_from", "background");
            intent.putExtra("bundle", bundle);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
            startActivity(intent);
            return;
        }
        Intent data = new Intent();
        // A relative path is prefixed with ApiConfig.baseUrl, so "bg/1.jpg" becomes baseUrl +
        // "bg/1.jpg"; a path starting with "http" (including "https") is sent as it is.
        data.putExtra("img_path", imagePath.startsWith("http") ? imagePath : ApiConfig.baseUrl + imagePath);
        data.putExtra("bg_color", -1);
        data.putExtra("orientation", orientation);
        // The result goes to the hosting activity, which then finishes, so the picker closes after
        // one choice.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * The other listener callbacks have no work in this picker.
     */
    @Override
    public void onItemClick(int position, Object item) {
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {
    }
}
