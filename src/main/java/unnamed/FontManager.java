/*
 * Lets the user bring in font files from the system document picker and lists the fonts already
 * stored in the custom folder. pickFonts opens the picker for several files. onActivityResult
 * gathers the returned URIs and, on a worker thread, copies each one into the cache and hands the
 * copies to FontCopyTask. It then refreshes the list on the main thread. refreshFonts rebuilds
 * customFonts from a directory listing, and the inner adapter reads that list, shows each name in
 * its own typeface and returns a tapped font to the host. mainHandler carries all UI work that
 * starts on the worker thread.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * "Custom" tab of the font picker: the user's own .ttf/.otf files. Picked files are copied into
 * fontFolderPath by FontCopyTask and recorded in the stored font list.
 */
public class FontManager extends BaseFontFragment {
    public static final String TAG = "FontManager";
    public static final int REQUEST_PICK_FONT = 4011;
    /**
     * Catalog id under which FontSaveRunnable files custom fonts in the stored font list.
     */
    public static final int CUSTOM_CATALOG_ID = 17122019;

    public FileHelper storage;
    /**
     * Empty until onCreate fills it in, so refreshFonts called before onCreate lists the working
     * directory's relative path "".
     */
    public String fontFolderPath = "";
    public String customFamilyName = "Custom";
    public RecyclerView fontList;
    public TextView emptyView;
    public final ArrayList<File> customFonts = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileHelper getStorage() {
        if (storage == null) {
            // Falls back to FontConfigManager's context when the fragment is detached, so a
            // FileHelper can still be made after getActivity() has become null.
            storage = new FileHelper(getActivity() != null ? getActivity().getApplicationContext() : FontConfigManager.getInstance().context);
        }
        return storage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The folder is built from a static path that FontConfigManager sets up; every listing and
        // copy here depends on it.
        fontFolderPath = FontConfigManager.fontsFolderPath + "/custom";
        customFamilyName = getString(R.string.ob_font_custom);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_font_list_fragment, container, false);
        Button addButton = view.findViewById(R.id.obfontListAction);
        addButton.setVisibility(View.VISIBLE);
        addButton.setText(R.string.obfont_add_custom);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFonts();
            }
        });
        emptyView = view.findViewById(R.id.obfontListEmpty);
        emptyView.setText(R.string.obfont_no_custom);
        fontList = view.findViewById(R.id.obfontList);
        fontList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        fontList.setAdapter(new CustomFontAdapter());
        // Filled from disk once the adapter is attached, so the first notifyDataSetChanged reaches
        // the view.
        refreshFonts();
        return view;
    }

    public void pickFonts() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The wildcard type, together with the MIME list, lets picker apps that report fonts as
        // octet-stream still offer them.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"font/ttf", "font/otf", "application/x-font-ttf",
                "application/x-font-otf", "application/octet-stream"});
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        try {
            // Any failure to start the picker, such as no app handling OPEN_DOCUMENT, becomes a
            // toast instead of a crash.
            startActivityForResult(intent, REQUEST_PICK_FONT);
        } catch (Throwable th) {
            showMessage(R.string.ob_font_failed_choose_font);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, cancelled picks and null intents are ignored.
        if (requestCode != REQUEST_PICK_FONT || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // Several picks arrive as ClipData, while a single pick can arrive only through getData,
        // so both are checked.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        final Activity activity = getActivity();
        // The activity is captured now because the worker thread needs its ContentResolver and
        // cache dir even if the fragment detaches later.
        if (activity == null) {
            return;
        }
        // Copying can be slow, so it runs off the main thread. The files are handled one after
        // another, in pick order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<FontItem2> picked = new ArrayList<>();
                for (Uri uri : uris) {
                    FontItem2 item = copyToCache(activity, uri);
                    if (item != null) {
                        picked.add(item);
                    }
                }
                // Runs FontCopyTask synchronously on this worker thread, so the refresh posted
                // next sees the files it wrote.
                new FontCopyTask(new TypefaceCopyHolder(FontManager.this), picked).run();
                // refreshFonts touches views, so it is posted to the main looper.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshFonts();
                    }
                });
            }
        }).start();
    }

    /**
     * Copies one picked document into cacheDir/picked_fonts and returns its path and name. It
     * returns null when no name can be found, the stream cannot be opened or the copy fails, and
     * the caller skips those.
     */
    private static FontItem2 copyToCache(Activity activity, Uri uri) {
        String name = null;
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Throwable ignored) {
        }
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment();
        }
        if (name == null) {
            return null;
        }
        // Keeps only the text after the last slash, so a display name of "a/b.ttf" is stored as
        // "b.ttf". Two picks with the same name share one cache file.
        name = name.substring(name.lastIndexOf('/') + 1);
        File out = new File(activity.getCacheDir(), "picked_fonts/" + name);
        // Creates picked_fonts on first use; FileOutputStream would fail if the folder were
        // missing.
        out.getParentFile().mkdirs();
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        } catch (Throwable th) {
            return null;
        }
        return new FontItem2(out.getAbsolutePath(), name);
    }

    /**
     * Reads the folder fresh on each call, so it picks up files that FontCopyTask wrote.
     */
    public void refreshFonts() {
        customFonts.clear();
        File dir = new File(fontFolderPath);
        // listFiles returns null when the folder does not exist yet, which leaves the list empty
        // and shows the empty view.
        File[] files = dir.listFiles();
        if (files != null) {
            customFonts.addAll(Arrays.asList(files));
        }
        if (fontList != null && fontList.getAdapter() != null) {
            fontList.getAdapter().notifyDataSetChanged();
        }
        if (emptyView != null) {
            emptyView.setVisibility(customFonts.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** Shown on the main thread whatever thread asks. */
    public void showMessage(final int resId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                // The toast may be posted after the fragment has left its activity, so it is
                // dropped then.
                if (activity != null && isAdded()) {
                    Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private class CustomFontAdapter extends RecyclerView.Adapter<FontRowHolder> {
        @Override
        public int getItemCount() {
            return customFonts.size();
        }

        @Override
        public FontRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FontRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_font_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(FontRowHolder holder, int position) {
            final File file = customFonts.get(position);
            // Drops only the last extension: "Roboto.Bold.ttf" shows as "Roboto.Bold".
            holder.name.setText(file.getName().replaceFirst("[.][^.]+$", ""));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host gets the absolute file path along with the display name without its
                    // extension.
                    DownloadFragment.returnFont(getActivity(), file.getAbsolutePath(), file.getName().replaceFirst("[.][^.]+$", ""));
                }
            });
            try {
                // createFromFile throws on a file it cannot read as a font, so such a row falls
                // back to the default typeface and still shows its name.
                holder.name.setTypeface(Typeface.createFromFile(file));
            } catch (Throwable th) {
                holder.name.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    public static class FontRowHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public FontRowHolder(View view) {
            super(view);
            name = view.findViewById(R.id.obfontListItemName);
        }
    }
}
