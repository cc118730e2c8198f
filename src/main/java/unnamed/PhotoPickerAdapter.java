/*
 * Binds rows of a gallery cursor to square photo cells and tracks how many times each image path
 * has been picked. onCreateViewHolder gives each cell a center-cropped ImageView; onBindViewHolder
 * reads the _data column, looks up the path in selectedPhotos to draw its count badge, and loads
 * the image through imageLoader. A tap goes to selectPhoto, which raises that path's count or adds
 * it with count 1 until the summed counts reach maxSelect, and after that shows a message instead.
 * listener hears each accepted pick.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;
import com.ui.obgallarylib.widget.SquareRelativeLayout;

import java.util.ArrayList;

public class PhotoPickerAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> {
    public final LayoutInflater inflater;
    /**
     * With the default of 1, a single pick fills the selection.
     */
    public int maxSelect = 1;
    public final int itemWidth;
    public Context context;
    public int columnCount;
    /**
     * One entry per distinct path, whose count is how often it was picked; the counts are summed
     * against maxSelect.
     */
    public ArrayList<SelectedPhoto> selectedPhotos;
    public ImageLoader imageLoader;
    public SelectionListener listener;

    public interface SelectionListener {
        void onPhotoSelected(String path);
    }

    public PhotoPickerAdapter(Context context, Cursor cursor, int columnCount, int thumbnailSize) {
        super(context, cursor);
        inflater = LayoutInflater.from(context);
        // Integer division of the screen width; e.g. 1080 / 3 gives 360. thumbnailSize must not be
        // zero.
        itemWidth = GalleryUtils.screenSize.x / thumbnailSize;
        selectedPhotos = new ArrayList<>();
        this.columnCount = columnCount;
        this.context = context;
        imageLoader = new GlideImageLoader(context.getApplicationContext());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                inflater.inflate(R.layout.obgallerylib_picker_photo_item, parent, false);
        // If the cell is missing or is not a SquareRelativeLayout, the error is printed and the
        // holder is still built.
        try {
            SquareRelativeLayout squareCell = (SquareRelativeLayout) itemView.findViewById(R.id.photo_cell);
            ImageView photoView = new ImageView(context);
            photoView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            squareCell.setPhotoView(photoView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        PhotoViewHolder holder = new PhotoViewHolder(itemView);

        return holder;
    }

    // Shows the row's image with its pick count; a tap picks it.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        final SquareRelativeLayout cell = ((PhotoViewHolder) holder).cell;
        final PhotoData photoData = new PhotoData(cursor.getString(cursor.getColumnIndexOrThrow("_data")));
        int count = 0;
        // selectPhoto keeps one entry per path, so at most one entry matches here.
        for (SelectedPhoto sp : selectedPhotos) {
            if (sp.path.equals(photoData.path)) {
                count = sp.count;
            }
        }
        updateBadge(cell, count);
        imageLoader.loadInto(cell.photoView, FileUtils3.addFileScheme(photoData.path), null);
        cell.setOnClickListener(v -> selectPhoto(this, cell, photoData));
    }

    public final boolean isSelectionFull() {
        int selectedCount = 0;
        for (SelectedPhoto sp : selectedPhotos) {
            selectedCount += sp.count;
        }
        // e.g. with maxSelect 3 and picks of 2 and 1, the sum 3 reaches the limit and further taps
        // are refused.
        return selectedCount >= maxSelect;
    }



    public final void updateBadge(SquareRelativeLayout squareCell, int count) {
        squareCell.badge.setText(String.valueOf(count));
        // Holders are recycled, so a zero count must clear the badge, the tint and the mask a
        // previous row may have left.
        if (count == 0) {
            squareCell.badge.setVisibility(View.GONE);
            squareCell.photoView.clearColorFilter();
            squareCell.maskView.setVisibility(View.GONE);
        } else {
            squareCell.badge.setVisibility(View.VISIBLE);
            squareCell.photoView.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
            squareCell.maskView.setVisibility(View.VISIBLE);
        }
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public SquareRelativeLayout cell;
        public PhotoViewHolder(View itemView) {
            super(itemView);
            cell = (SquareRelativeLayout) itemView.findViewById(R.id.photo_cell);
        }
    }

    public static void selectPhoto(PhotoPickerAdapter adapter, SquareRelativeLayout squareCell, PhotoData photoData) {
        if (!adapter.isSelectionFull()) {
            boolean alereadySelected = false;
            // A repeated tap on the same photo raises its existing count, e.g. from 1 to 2,
            // instead of adding a second entry.
            for (SelectedPhoto sp : adapter.selectedPhotos) {
                if (sp.path.equals(photoData.path)) {
                    sp.count++;
                    alereadySelected = true;
                    adapter.updateBadge(squareCell, sp.count);
                    break;
                }
            }

            if (!alereadySelected) {
                SelectedPhoto photo = new SelectedPhoto(photoData.path, 1);
                adapter.selectedPhotos.add(photo);
                adapter.updateBadge(squareCell, 1);
            }

            // Called on every accepted pick, repeats included, with the photo's file path.
            if (adapter.listener != null) {
                adapter.listener.onPhotoSelected(photoData.path);
            }
        } else {
            if (squareCell != null) {
                // When the selection is full, the message is formatted with maxSelect.
                ActivityUtils.showMessage(squareCell, adapter.mContext.getResources().getString(R.string.obgallerylib_error_maximun_nine_photos, adapter.maxSelect),
                        0);
            }
        }
    }
}
