/*
 * Serves as the LoaderManager callback for the photo picker. onCreateLoader builds a MediaStore
 * image query, narrowed to one bucket when the arguments carry an album other than "all". The
 * loader's cursor is handed to the adapter when it finishes and withdrawn on reset. The adapter
 * also holds the picked photos, which getSelectedPhotos expands into a flat path list. The public
 * fields are set from outside, and context must be set before a loader is created. With a null
 * adapter both cursor callbacks do nothing and the selection getter returns an empty list.
 */
package unnamed;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Loads the gallery's images (all of them, or one album's) for the photo picker's grid and keeps
 * what the user picked.
 */
public class SelectionHolder implements LoaderManager.LoaderCallbacks<Cursor> {
    public Context context;
    public LoaderManager loaderManager;
    public PhotoPickerAdapter.SelectionListener selectionListener;
    public PhotoPickerAdapter adapter;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The album arrives as a Parcelable under "ARGS_ALBUM". With no args or no album, the
        // query covers every image.
        AlbumInfo album = args != null ? args.getParcelable("ARGS_ALBUM") : null;
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATE_MODIFIED};
        // Zero-byte entries are left out of every query, whether or not an album is chosen.
        String selection = MediaStore.Images.Media.SIZE + " > 0";
        String[] selectionArgs = null;
        if (album != null && !album.isAll()) {
            // The bucket id is bound through the ? placeholder and selectionArgs instead of being
            // written into the selection string.
            selection += " AND " + MediaStore.Images.Media.BUCKET_ID + " = ?";
            selectionArgs = new String[]{album.id};
        }
        // Results are ordered newest first by modification date.
        return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
                selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (adapter != null) {
            adapter.swapCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (adapter != null) {
            // Dropping the cursor here keeps the adapter from reading a cursor that the loader is
            // about to close.
            adapter.swapCursor(null);
        }
    }

    /** Picked paths, each as often as it was picked. */
    public ArrayList<String> getSelectedPhotos() {
        ArrayList<String> paths = new ArrayList<>();
        if (adapter != null) {
            for (SelectedPhoto photo : adapter.selectedPhotos) {
                // A photo with count 3 adds its path three times. A count of 0 or less adds
                // nothing.
                for (int i = 0; i < photo.count; i++) {
                    paths.add(photo.path);
                }
            }
        }
        return paths;
    }
}
