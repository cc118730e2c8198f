/*
 * RecyclerView adapter over the pages list, whose last entry is shown as the add tile instead of a
 * page. Binding chooses the tile or a preview by position and reads ApiConfig.selectedPagePosition
 * and FREE_PAGE_LIMIT. Taps go to itemClickListener. As the touch callback's MoveHandler, it swaps
 * entries in pages during a drag and tells pageAdapterListener so the swap is made elsewhere too.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The page grid of the page manager. Every item but the last shows a page preview with its number
 * (the selected page framed, pages past the free limit tagged PRO for a free user); the last item
 * is the "add new page" tile. Pages can be dragged to a new order.
 */
public class PageListAdapter extends RecyclerView.Adapter<PageListAdapter.PageHolder> implements ItemTouchCallback.MoveHandler {
    public final Activity activity;
    public final GlideImageLoader imageLoader;
    /**
     * Held as given by the caller; swaps change this same list, and its last entry stands for the
     * add tile.
     */
    public final ArrayList<JsonListObj> pages;
    /**
     * Receives "add_page" for a tap on the tile, and the JsonListObj for a tap on a page.
     */
    public ItemClickListener4 itemClickListener;
    public Listener pageAdapterListener;

    /**
     * Told when a page has been dragged from one place to another.
     */
    public interface Listener {
        void onPageMoved(int fromPosition, int toPosition);
    }

    public PageListAdapter(Activity activity, GlideImageLoader imageLoader, ArrayList<JsonListObj> pages) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.pages = pages;
    }

    public static class PageHolder extends RecyclerView.ViewHolder {
        public final ImageView previewImage;
        public final TextView numberText;
        public final View selectedFrame;
        public final View addTile;
        public final View proTag;

        public PageHolder(View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.imgPagePreview);
            numberText = itemView.findViewById(R.id.txtPageNumber);
            selectedFrame = itemView.findViewById(R.id.layPageSelected);
            addTile = itemView.findViewById(R.id.layPageAdd);
            proTag = itemView.findViewById(R.id.txtPagePro);
        }
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.editor_page_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        // With 4 entries, position 3 is the tile and positions 0 to 2 are pages.
        boolean addItem = position == pages.size() - 1;
        holder.addTile.setVisibility(addItem ? View.VISIBLE : View.GONE);
        holder.previewImage.setVisibility(addItem ? View.INVISIBLE : View.VISIBLE);
        holder.numberText.setVisibility(addItem ? View.GONE : View.VISIBLE);
        holder.selectedFrame.setVisibility(!addItem && position == ApiConfig.selectedPagePosition ? View.VISIBLE : View.GONE);
        // For a user who is not premium, pages at index FREE_PAGE_LIMIT or above are tagged: with
        // a limit of 2, the third page and later.
        holder.proTag.setVisibility(!addItem && position >= ApiConfig.FREE_PAGE_LIMIT && !AppPrefs.getInstance().isPremium()
                ? View.VISIBLE : View.GONE);
        if (addItem) {
            // The position is read when the tap happens, since the holder may have moved after
            // binding.
            holder.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAbsoluteAdapterPosition(), "add_page");
                }
            });
            // Returning here keeps the tile from getting a preview, a number and the page click
            // listener.
            return;
        }
        JsonListObj page = pages.get(position);
        holder.numberText.setText(String.valueOf(position + 1));
        String sample = page.getSampleImg();
        if (sample != null && !sample.isEmpty()) {
            String url = sample.startsWith("/") ? "file://" + sample
                    : sample.startsWith("http") || sample.startsWith("file") ? sample : ApiConfig.baseUrl + sample;
            imageLoader.loadImage(holder.previewImage, url, null);
        } else {
            // Clearing the drawable keeps a recycled holder from showing another page's preview; a
            // flat grey takes its place.
            holder.previewImage.setImageDrawable(null);
            holder.previewImage.setBackgroundColor(0xFFDEE0E6);
        }
        holder.itemView.setOnClickListener(view -> {
            int current = holder.getAbsoluteAdapterPosition();
            // A tap is ignored when its position is NO_POSITION or the holder now sits at the
            // tile's place.
            if (current == RecyclerView.NO_POSITION || current >= pages.size() - 1) {
                return;
            }
            // The old selection is kept in lastSelectedPagePosition, and a full rebind redraws
            // both the old and the new frame.
            ApiConfig.lastSelectedPagePosition = ApiConfig.selectedPagePosition;
            ApiConfig.selectedPagePosition = current;
            notifyDataSetChanged();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(current, (Object) pages.get(current));
            }
        });
    }

    @Override
    public int getItemCount() {
        return pages != null ? pages.size() : 0;
    }

    /**
     * The "add new page" tile stays last: moves onto or from it are refused.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // With 4 entries, any move from or to index 3 is refused, and a null list refuses every
        // move.
        if (pages == null || fromPosition >= pages.size() - 1 || toPosition >= pages.size() - 1) {
            return false;
        }
        // pages is swapped before the listener is called, so the listener sees the new order.
        Collections.swap(pages, fromPosition, toPosition);
        if (pageAdapterListener != null) {
            pageAdapterListener.onPageMoved(fromPosition, toPosition);
        }
        return true;
    }
}
