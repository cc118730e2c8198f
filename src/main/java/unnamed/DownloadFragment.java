/*
 * Font picker tab that flattens the stored catalog into one list of fonts that have a file name.
 * Each row is drawn in its own typeface when its file is on the device. A click stores the font
 * and either asks ObFontMainActivity to show its ad or downloads the font directly. downloadFont
 * returns a local file at once; otherwise it fetches the font into fontsFolderPath/catalogId,
 * points the stored entry at the file, saves the catalog JSON and returns the path and name as the
 * activity result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;
import com.talrono.obfontpicker.ui.activity.ObFontMainActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * "Download" tab of the font picker: every font of the stored font list. A font whose file is
 * not on the device yet is fetched (after the picker's interstitial, if one is due).
 */
public class DownloadFragment extends BaseFontFragment {
    public static final String TAG = "DownloadFragment";
    /** Result extras of the picker: the chosen font's file and its name. */
    public static final String EXTRA_FONT_PATH = "font_path";
    public static final String EXTRA_FONT_NAME = "font_name";

    public FontItem selectedFontItem;
    public RecyclerView fontList;
    public TextView emptyView;
    /**
     * The adapter reads this same list, so loadFonts clears and refills it in place rather than
     * replacing it.
     */
    public final ArrayList<FontItem> fonts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_font_list_fragment, container, false);
        emptyView = view.findViewById(R.id.obfontListEmpty);
        emptyView.setText(R.string.obfont_no_downloaded);
        fontList = view.findViewById(R.id.obfontList);
        fontList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        fontList.setAdapter(new FontRowAdapter());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so fonts stored while the tab was away appear.
        loadFonts();
    }

    /** The pager keeps this tab resumed, so fonts downloaded on another tab are listed on return. */
    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isResumed check skips loads before onResume, which loads anyway.
        if (isVisibleToUser && isResumed()) {
            loadFonts();
        }
    }

    public void loadFonts() {
        // Cleared first so repeated loads do not list fonts twice.
        fonts.clear();
        CatalogResponse stored = FontConfigManager.getInstance().getFontConfig();
        if (stored != null && stored.getData() != null && stored.getData().getFontFamily() != null) {
            for (CatalogItem family : stored.getData().getFontFamily()) {
                if (family != null && family.getFontList() != null) {
                    for (FontItem font : family.getFontList()) {
                        // Fonts without a file name are skipped, because the download path and
                        // markLocal key on the file name.
                        if (font != null && font.getFontFile() != null) {
                            fonts.add(font);
                        }
                    }
                }
            }
        }
        // Guards calls made before onCreateView has built the list.
        if (fontList != null && fontList.getAdapter() != null) {
            fontList.getAdapter().notifyDataSetChanged();
        }
        if (emptyView != null) {
            // The empty view also shows when the stored catalog or its family list is missing.
            emptyView.setVisibility(fonts.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public void onFontClick(FontItem font) {
        // In the ObFontMainActivity branch this method downloads nothing; the chosen font is kept
        // only in selectedFontItem.
        selectedFontItem = font;
        Activity activity = getActivity();
        if (activity instanceof ObFontMainActivity) {
            ((ObFontMainActivity) activity).showAd(1);
        } else {
            downloadFont(font);
        }
    }

    public static String localPath(FontItem font) {
        String url = font.getFontUrl();
        if (url != null && url.startsWith("file://")) {
            return url.substring("file://".length());
        }
        return null;
    }

    /** Makes sure the font's file is on the device, fetching it into the fonts folder if needed. */
    public void downloadFont(final FontItem font) {
        if (font == null || !isAdded()) {
            return;
        }
        String local = localPath(font);
        // An existing local file is returned at once, with no network call.
        if (local != null && new File(local).exists()) {
            returnFont(getActivity(), local, font.getFontName());
            return;
        }
        String url = font.getFontUrl();
        if (url == null || url.isEmpty()) {
            showToast(R.string.ob_font_err_try_again);
            return;
        }
        // Files are grouped by catalog id, so id 12 gives fontsFolderPath/12 and a null id gives
        // fontsFolderPath/0.
        final String folder = FontConfigManager.fontsFolderPath + "/" + (font.getCatalogId() != null ? font.getCatalogId() : 0);
        // The progress shown here is hidden in both download callbacks.
        showProgressBarWithoutHide();
        DownloadTask task = new DownloadTask(new FileDownloadRequest(FileUtils2.normalizeUrl(url), folder, font.getFontFile()));
        task.start(new DownloadSuccessListener2() {
            @Override
            public void onDownloadComplete() {
                hideDefaultProgressBar();
                // The stored entry is updated before returnFont closes the picker.
                markLocal(font, folder + "/" + font.getFontFile());
                showToast(R.string.obfont_font_ready);
                returnFont(getActivity(), folder + "/" + font.getFontFile(), font.getFontName());
            }

            @Override
            public void onError(ResponseHeaders responseHeaders) {
                hideDefaultProgressBar();
                // Any error that is not a connection error, including a null one, shows the server
                // message.
                showToast(responseHeaders != null && responseHeaders.isConnectionError ? R.string.ob_font_err_internet : R.string.ob_font_err_server);
            }
        });
    }

    /** Hands the chosen font back to the screen that opened the picker, and closes the picker. */
    public static void returnFont(Activity activity, String path, String name) {
        // Does nothing if the activity is gone or already finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_FONT_PATH, path);
        data.putExtra(EXTRA_FONT_NAME, name);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /** Points the stored entry of font at its downloaded file. */
    public static void markLocal(FontItem font, String path) {
        FontConfigManager config = FontConfigManager.getInstance();
        CatalogResponse stored = config.getFontConfig();
        if (stored == null || stored.getData() == null || stored.getData().getFontFamily() == null) {
            return;
        }
        for (CatalogItem family : stored.getData().getFontFamily()) {
            if (family == null || family.getFontList() == null) {
                continue;
            }
            for (FontItem item : family.getFontList()) {
                // Matches by file name across all families, so every entry with that file name is
                // repointed. font must have a non-null file name, as every font listed by
                // loadFonts does.
                if (item != null && font.getFontFile().equals(item.getFontFile())) {
                    item.setFontUrl(FileUtils2.toFileUrl(path));
                }
            }
        }
        // The catalog objects were changed in place; the whole catalog is serialized with the
        // manager's Gson and saved to preferences.
        AppPreferences.getInstance().setFontListJson(config.getGson().toJson(stored));
    }

    private void showToast(int resId) {
        Activity activity = getActivity();
        // Toasts are skipped when the fragment is detached.
        if (activity != null && isAdded()) {
            Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
        }
    }

    private class FontRowAdapter extends RecyclerView.Adapter<FontManager.FontRowHolder> {
        @Override
        public int getItemCount() {
            return fonts.size();
        }

        @Override
        public FontManager.FontRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FontManager.FontRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_font_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(FontManager.FontRowHolder holder, int position) {
            final FontItem font = fonts.get(position);
            // Falls back to the file name when the font has no display name.
            holder.name.setText(font.getFontName() != null ? font.getFontName() : font.getFontFile());
            String local = localPath(font);
            Typeface typeface = Typeface.DEFAULT;
            if (local != null && new File(local).exists()) {
                // The typeface is loaded from disk on each bind; a file that cannot be read leaves
                // the default typeface.
                try {
                    typeface = Typeface.createFromFile(local);
                } catch (Throwable ignored) {
                }
            }
            holder.name.setTypeface(typeface);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFontClick(font);
                }
            });
        }
    }
}
