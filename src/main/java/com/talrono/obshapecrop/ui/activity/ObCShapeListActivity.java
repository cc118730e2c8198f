/*
 * Shows crop shapes as a paged grid. loadShapes posts a JSON page request with a bearer session
 * token and appends each page's items to shapes, which the adapter renders. With no stored token,
 * or after a first 400 or 401 reply, refreshSessionThenLoad gets a new session and requests the
 * same page again. sessionRetried allows one such retry until a reply succeeds or an error is
 * shown. The callbacks steer paging through the adapter's pageIndex, loadMoreFlag and loading
 * fields; a null element in shapes is the trailing loading row. A successful crop result is passed
 * back to the caller.
 */
package com.talrono.obshapecrop.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.optimumbrewlab.businesscardmaker.R;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiConfig;
import unnamed.AppBaseActivity;
import unnamed.AppPrefs;
import unnamed.CommonUtils2;
import unnamed.CropShapeAdapter;
import unnamed.CropStateManager;
import unnamed.GlideImageLoader;
import unnamed.GsonRequest;
import unnamed.OnLoadMoreListener;
import unnamed.SessionResponse;
import unnamed.ShapeListClickHandler;
import unnamed.ShapeListListener;
import unnamed.ShapeResponse;
import unnamed.VolleySingleton;

/**
 * Shape list of the crop tool: pages of shapes from the shape catalog in a grid (CropShapeAdapter).
 * A free shape (or any, for pro users) opens ObCShapeMainActivity for request 1001 with the image
 * to crop; its result is passed back to whoever opened this list.
 */
public class ObCShapeListActivity extends AppBaseActivity implements OnLoadMoreListener, ShapeListListener {

    /**
     * onActivityResult relays only results that carry this request code.
     */
    public static final int REQUEST_CROP = 1001;
    /**
     * Sent as item_count in every page request.
     */
    public static final int ITEMS_PER_PAGE = 20;

    /**
     * Stays "" when neither the "bundle" extra nor CropStateManager supplies a path.
     */
    public String imgPath = "";
    public RecyclerView shapeList;
    public ProgressBar progressBar;
    public TextView errorView;
    public CropShapeAdapter adapter;
    /**
     * Every add or remove here is followed by the matching adapter notify call; a null element
     * stands for the loading row that onLoadMore adds.
     */
    public ArrayList<ShapeResponse.Item> shapes = new ArrayList<>();
    /**
     * Set after one session refresh caused by a 400 or 401, so repeated failures cannot loop
     * through refreshes. Cleared on a successful reply and in showLoadError.
     */
    private boolean sessionRetried = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_cs_shape_list_activity);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // The path in the "bundle" extra takes precedence over the shared crop state.
        if (bundle != null && bundle.getString("img_path") != null) {
            imgPath = bundle.getString("img_path");
        } else if (CropStateManager.getInstance().sourceImagePath != null) {
            imgPath = CropStateManager.getInstance().sourceImagePath;
        }
        shapeList = findViewById(R.id.listShapes);
        progressBar = findViewById(R.id.progressShapes);
        errorView = findViewById(R.id.txtShapesError);
        findViewById(R.id.btnShapeListBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error text starts again from page 1.
                loadShapes(1);
            }
        });

        // A smallest width of 600dp or more counts as a tablet: such devices, and any device in
        // landscape, get 4 columns; a phone in portrait gets 2.
        boolean isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        shapeList.setLayoutManager(new GridLayoutManager(this, isTablet || landscape ? 4 : 2));
        adapter = new CropShapeAdapter(this, new GlideImageLoader(this), shapeList, shapes, "ObCShapeListActivity", isTablet);
        adapter.clickListener = new ShapeListClickHandler(this);
        // The activity also serves as refreshListener, so the adapter reaches onLoadMore and
        // onRefresh here.
        adapter.loadMoreListener = this;
        adapter.refreshListener = this;
        shapeList.setAdapter(adapter);
        loadShapes(1);
    }

    /**
     * Loads one page of the shape catalog; without a session token a session is fetched first.
     */
    public final void loadShapes(final int page) {
        String token = AppPrefs.getInstance().getSessionToken();
        // A missing or empty token means no request is sent now; the session call runs and then
        // comes back here.
        if (token == null || token.isEmpty()) {
            refreshSessionThenLoad(page);
            return;
        }
        // Only the first page shows the full-screen spinner and hides the error; later pages rely
        // on the loading row.
        if (page == 1) {
            progressBar.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
        // Example: category 7 and page 3 give {"sub_category_id":7,"page":3,"item_count":20}.
        String json = "{\"sub_category_id\":" + CropStateManager.getInstance().shapeCategoryId
                + ",\"page\":" + page + ",\"item_count\":" + ITEMS_PER_PAGE + "}";
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        // POSTed to the download URL held by CropStateManager, and the reply is parsed into
        // ShapeResponse.
        GsonRequest<ShapeResponse> request = new GsonRequest<>(Request.Method.POST, CropStateManager.getInstance().downloadApiUrl, json,
                ShapeResponse.class, headers, new Response.Listener<ShapeResponse>() {
            @Override
            public void onResponse(ShapeResponse response) {
                // A reply that arrives while the activity is closing is dropped, so its views are
                // not touched.
                if (isFinishing()) {
                    return;
                }
                sessionRetried = false;
                progressBar.setVisibility(View.GONE);
                // The placeholder goes before the new items are added, so they follow the real
                // items rather than the loading row.
                removeLoadingRow();
                // A reply without data or an image list counts as a failure for this page.
                if (response == null || response.getData() == null || response.getData().getImageList() == null) {
                    showLoadError(page);
                    return;
                }
                // Example: 20 items shown and a page of 20 arriving gives
                // notifyItemRangeInserted(20, 20).
                int start = shapes.size();
                shapes.addAll(response.getData().getImageList());
                adapter.notifyItemRangeInserted(start, shapes.size() - start);
                // A null isNextPage counts as no further page.
                boolean hasNext = Boolean.TRUE.equals(response.getData().getIsNextPage());
                // The next load-more asks for the following page.
                adapter.pageIndex = page + 1;
                adapter.loadMoreFlag = hasNext;
                // Cleared only while more pages exist, so the list stops asking at the end.
                adapter.loading = !hasNext;
                // A successful reply that still leaves the list empty shows the empty-state text
                // instead of the error.
                if (shapes.isEmpty()) {
                    errorView.setText(R.string.ob_cs_shapes_empty);
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isFinishing()) {
                    return;
                }
                // With no network response, such as a timeout or no connection, the code is 0,
                // which never triggers a session refresh.
                int code = error.networkResponse != null ? error.networkResponse.statusCode : 0;
                // Only the first 400 or 401 in a row causes a refresh and a repeat of the same
                // page.
                if ((code == HttpURLConnection.HTTP_BAD_REQUEST || code == HttpURLConnection.HTTP_UNAUTHORIZED) && !sessionRetried) {
                    sessionRetried = true;
                    refreshSessionThenLoad(page);
                    return;
                }
                // Any other error, or a repeated 400 or 401, ends in the error display.
                progressBar.setVisibility(View.GONE);
                removeLoadingRow();
                showLoadError(page);
            }
        });
        // Caching is off, so each page is fetched from the server and never served from the Volley
        // cache.
        request.setShouldCache(false);
        // Uses the timeout from ApiConfig with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.requestTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).getRequestQueue().add(request);
    }

    public final void refreshSessionThenLoad(final int page) {
        // The session call sends an empty JSON body and no extra headers.
        GsonRequest<SessionResponse> request = new GsonRequest<>(Request.Method.POST, ApiConfig.sessionUrl, "{}",
                SessionResponse.class, null, new Response.Listener<SessionResponse>() {
            @Override
            public void onResponse(SessionResponse response) {
                if (isFinishing()) {
                    return;
                }
                if (response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null
                        && !response.getResponse().getSessionToken().isEmpty()) {
                    // The token is saved before loadShapes runs because loadShapes reads it back
                    // from AppPrefs; unsaved, it would find no token and request a session again.
                    CommonUtils2.setSessionToken(response, AppPrefs.getInstance());
                    loadShapes(page);
                } else {
                    progressBar.setVisibility(View.GONE);
                    showLoadError(page);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isFinishing()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                removeLoadingRow();
                showLoadError(page);
            }
        });
        request.setShouldCache(false);
        VolleySingleton.getInstance(this).getRequestQueue().add(request);
    }

    /**
     * A failed first page shows the error text; a failed later page is retried on the next scroll.
     */
    public final void showLoadError(int page) {
        // Reset so the next attempt can again refresh the session once.
        sessionRetried = false;
        // A first page with nothing shown gets the inline error text, which retries when tapped.
        if (page == 1 && shapes.isEmpty()) {
            errorView.setText(R.string.ob_cs_shapes_error);
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        // The next scroll to the end asks for the same page again.
        Toast.makeText(this, R.string.ob_cs_shapes_error, Toast.LENGTH_SHORT).show();
        // Re-arms the adapter with the values a successful page with more to come leaves, but with
        // pageIndex set back to the failed page instead of page + 1.
        adapter.pageIndex = page;
        adapter.loadMoreFlag = true;
        adapter.loading = false;
    }

    public final void removeLoadingRow() {
        // Walking backwards keeps the indices of unchecked items valid after each removal, so
        // notifyItemRemoved(i) reports correct positions.
        for (int i = shapes.size() - 1; i >= 0; i--) {
            ShapeResponse.Item item = shapes.get(i);
            // Removes null placeholders and also any item whose image id equals -11.
            if (item == null || (item.getImgId() != null && item.getImgId() == -11)) {
                shapes.remove(i);
                adapter.notifyItemRemoved(i);
            }
        }
    }

    @Override
    public void onLoadMore(int page, Boolean hasNextPage) {
        // A null or false hasNextPage ends paging here.
        if (!Boolean.TRUE.equals(hasNextPage)) {
            return;
        }
        // Posting delays adding the placeholder to a later main-thread pass, so the adapter does
        // not change inside whatever RecyclerView callback called onLoadMore; the request itself
        // is sent at once.
        shapeList.post(new Runnable() {
            @Override
            public void run() {
                shapes.add(null);
                adapter.notifyItemInserted(shapes.size() - 1);
            }
        });
        loadShapes(page);
    }

    @Override
    public void onScrollThresholdChanged(boolean reached) {
    }

    @Override
    public void onRefresh(int page) {
        // Clears leftover placeholders, marks the adapter as loading, then asks for the given page
        // as if more pages exist.
        removeLoadingRow();
        adapter.loading = true;
        onLoadMore(page, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cropped image goes back to the screen that opened the list.
        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {
            // The crop screen's Intent passes through unchanged; a cancelled or failed crop leaves
            // the list open.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
