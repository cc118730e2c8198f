/*
 * Shows one how-to article whose id and title arrive in the fragment arguments. onCreate reads
 * them, onViewCreated puts the title on the toolbar and starts loadBlog, which POSTs the id with a
 * bearer session token and renders the first returned article. A missing token or an HTTP 400
 * sends it through refreshSessionThenLoad, which stores a new session and calls loadBlog again. A
 * 401 carrying a replacement token stores that token and retries. Any other failure shows the
 * error text, which reloads when tapped. readableText turns the article's blog_json into plain
 * paragraphs.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.core.pojo.how_to_use.BlogContentResponse;
import com.optimumbrewlab.businesscardmaker.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashMap;
import java.util.Iterator;

/**
 * One how-to article (code 23), opened from LearnToolsFragment with "blog_id" and "blog_title":
 * fetches the article from blogDetailsUrl and shows its image, subtitle and text.
 */
public class BlogDetailFragment extends BaseProgressFragment {

    /**
     * Stays 0 when no arguments or no "blog_id" were passed, and that 0 is still sent to the
     * server.
     */
    public int blogId = 0;
    public String blogTitle = "";
    private ImageView imgBlog;
    private TextView txtSubtitle, txtContent, txtError;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            blogId = args.getInt("blog_id", 0);
            blogTitle = args.getString("blog_title", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blog_detail, container, false);
        imgBlog = view.findViewById(R.id.imgBlog);
        txtSubtitle = view.findViewById(R.id.txtSubtitle);
        txtContent = view.findViewById(R.id.txtContent);
        txtError = view.findViewById(R.id.txtError);
        progressBar = view.findViewById(R.id.progressBar);
        // Tapping the error text runs the whole load again, including a session refresh if one
        // turns out to be needed.
        txtError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBlog();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title from the arguments shows at once; showBlog later replaces it only if the
        // article has a non-empty title of its own.
        setToolbarTitle(blogTitle);
        loadBlog();
    }

    public final void loadBlog() {
        // Each callback below repeats this check with getView() added, because a response can
        // arrive after onDestroyView has nulled the view fields.
        if (!ActivityUtils.isActivityAlive(baseActivity) || !isAdded()) {
            return;
        }
        // The spinner stays visible until a callback hides it, including while the session refresh
        // is running.
        txtError.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        String token = AppPrefs.getInstance().getSessionToken();
        if (token == null || token.isEmpty()) {
            // A session is fetched first; the article is loaded once its token is stored.
            refreshSessionThenLoad();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("Authorization", "Bearer " + token);
        // blogId is an int, so concatenation always gives valid JSON, e.g. 42 gives
        // {"blog_id":42}.
        String json = "{\"blog_id\":" + blogId + "}";
        GsonRequest<BlogContentResponse> request = new GsonRequest<>(Request.Method.POST, ApiConfig.blogDetailsUrl, json, BlogContentResponse.class, map, new Response.Listener<BlogContentResponse>() {
            @Override
            public void onResponse(BlogContentResponse response) {
                if (!ActivityUtils.isActivityAlive(baseActivity) || !isAdded() || getView() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Only the first element of data is shown; a null response, a null or empty list,
                // or a null first element leads to the error view.
                if (response != null && response.getData() != null && !response.getData().isEmpty()
                        && response.getData().get(0) != null) {
                    showBlog(response.getData().get(0));
                } else {
                    showError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!ActivityUtils.isActivityAlive(baseActivity) || !isAdded() || getView() == null) {
                    return;
                }
                // Only ApiError gets status handling; without a networkResponse the code is 0,
                // which matches neither case and falls through to the error view.
                if (error instanceof ApiError) {
                    int code = error.networkResponse != null ? error.networkResponse.statusCode : 0;
                    // A 400 response is answered by fetching a new session and then loading again.
                    if (code == 400) {
                        refreshSessionThenLoad();
                        return;
                    }
                    if (code == 401) {
                        // The error cause carries a replacement token.
                        String authToken = ((ApiError) error).getErrCause();
                        if (authToken != null && !authToken.isEmpty()) {
                            AppPrefs prefs = AppPrefs.getInstance();
                            // commit() writes synchronously, so the new token is stored before
                            // loadBlog runs again.
                            prefs.editor.putString("session_token", authToken);
                            prefs.editor.commit();
                            loadBlog();
                            return;
                        }
                    }
                }
                // Reached for any other status, or for a 401 whose cause is null or empty.
                progressBar.setVisibility(View.GONE);
                showError();
            }
        });
        // The article response may be served from Volley's cache, while the session request below
        // is never cached.
        request.setShouldCache(true);
        // Each attempt waits ApiConfig.requestTimeout ms, using Volley's default retry count and
        // backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.requestTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(baseActivity).getRequestQueue().add(request);
    }

    public final void refreshSessionThenLoad() {
        // Sent with an empty JSON body and no extra headers, since no token exists yet or the
        // current one was rejected.
        GsonRequest<SessionResponse> request = new GsonRequest<>(Request.Method.POST, ApiConfig.sessionUrl, "{}",
                SessionResponse.class, null, new Response.Listener<SessionResponse>() {
            @Override
            public void onResponse(SessionResponse response) {
                if (!ActivityUtils.isActivityAlive(baseActivity) || !isAdded() || getView() == null) {
                    return;
                }
                // Only a non-empty session token counts as success; it is stored through
                // CommonUtils2 and then the article load starts over.
                if (response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null
                        && response.getResponse().getSessionToken().length() > 0) {
                    CommonUtils2.setSessionToken(response, AppPrefs.getInstance());
                    loadBlog();
                } else {
                    progressBar.setVisibility(View.GONE);
                    showError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!ActivityUtils.isActivityAlive(baseActivity) || !isAdded() || getView() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                showError();
            }
        });
        // Not cached, so every refresh reaches the server for a new session.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.requestTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(baseActivity).getRequestQueue().add(request);
    }

    public final void showBlog(BlogContentResponse.Datum blog) {
        if (blog.getTitle() != null && !blog.getTitle().isEmpty()) {
            setToolbarTitle(blog.getTitle());
        }
        String subtitle = blog.getSubtitle();
        txtSubtitle.setText(subtitle != null ? subtitle : "");
        // The subtitle view is hidden when the subtitle is null or empty.
        txtSubtitle.setVisibility(subtitle != null && !subtitle.isEmpty() ? View.VISIBLE : View.GONE);
        // The original image is preferred; the compressed one is used only when the original is
        // null. If the result is null or empty, the image view is hidden.
        String image = blog.getOriginalImg() != null ? blog.getOriginalImg() : blog.getCompressedImg();
        if (image != null && !image.isEmpty()) {
            imgBlog.setVisibility(View.VISIBLE);
            Glide.with(this).load(image).into(imgBlog);
        } else {
            imgBlog.setVisibility(View.GONE);
        }
        txtContent.setText(readableText(blog.getBlogJson()));
    }

    /**
     * The text of an article's blog_json: its "text_value" strings, in order, one paragraph each
     * (colours, sizes and images left out); plain text is shown as it is.
     */
    public static String readableText(String blogJson) {
        // Null, empty or whitespace-only input gives "".
        if (blogJson == null || blogJson.trim().isEmpty()) {
            return "";
        }
        try {
            // nextValue reads only the first JSON value. An object or array is flattened; plain
            // text that parses as a bare value, or text that throws during parsing, is returned
            // unchanged. For example, {"a":[{"text_value":" Hi "},{"text_value":"There"}]} gives
            // "Hi\n\nThere".
            Object root = new JSONTokener(blogJson).nextValue();
            if (root instanceof JSONObject || root instanceof JSONArray) {
                StringBuilder builder = new StringBuilder();
                collectText(root, builder);
                // trim drops the "\n\n" left after the last paragraph.
                return builder.toString().trim();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return blogJson;
    }

    /**
     * Walks depth-first, taking keys in the order keys() yields them and array items by index, so
     * paragraphs keep that order.
     */
    private static void collectText(Object node, StringBuilder builder) throws Exception {
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                // Objects and arrays are searched recursively; numbers, booleans and
                // JSONObject.NULL match neither branch of the recursive call and add nothing.
                if (!(value instanceof String)) {
                    collectText(value, builder);
                } else if ("text_value".equals(key) && !((String) value).trim().isEmpty()) {
                    builder.append(((String) value).trim()).append("\n\n");
                }
            }
        } else if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            for (int i = 0; i < array.length(); i++) {
                collectText(array.get(i), builder);
            }
        }
    }

    public final void showError() {
        // txtError is null after onDestroyView, so the call does nothing at that point.
        if (txtError != null) {
            txtError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are dropped with the view hierarchy; late network callbacks check getView()
        // before touching them.
        imgBlog = null;
        txtSubtitle = null;
        txtContent = null;
        txtError = null;
        progressBar = null;
    }
}
