/*
 * RecyclerView adapter over a list of recent search keywords. Each row shows one keyword in a
 * search-tag card. A tap reports its current position and keyword to keywordListener, and a long
 * press asks it to delete the keyword. With no listener set, taps and long presses do nothing
 * beyond being consumed.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;

import java.util.ArrayList;

/** Recent search keywords: a tap searches again, a long press asks to delete the keyword. */
public class TagHistoryAdapter extends RecyclerView.Adapter<TagHistoryAdapter.KeywordViewHolder> {
    /**
     * The caller's list is kept by reference, so its size drives getItemCount and changes to it
     * need a notify call to show.
     */
    public final ArrayList<String> keywords;
    public final Activity activity;
    /**
     * Set after construction; it is checked on every event, so it may be attached or cleared at
     * any time.
     */
    public RecentKeywordListener keywordListener;

    public TagHistoryAdapter(ArrayList<String> keywords, Activity activity, RecyclerView recyclerView) {
        this.keywords = keywords;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    @Override
    public KeywordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must contain tagName and tagItemLay, which KeywordViewHolder looks up.
        return new KeywordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_font_card_search_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(final KeywordViewHolder holder, int position) {
        // The keyword is captured at bind time, so a tap reports this text even if the position
        // has shifted since.
        final String keyword = keywords.get(position);
        holder.keywordText.setText(keyword);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the row is leaving the adapter, so the tap is dropped.
                if (keywordListener != null && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                    keywordListener.onTagItemClick(holder.getBindingAdapterPosition(), keyword);
                }
            }
        });
        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (keywordListener != null) {
                    keywordListener.onDeleteRecentKeyword(keyword);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    public static class KeywordViewHolder extends RecyclerView.ViewHolder {
        public final TextView keywordText;
        public final LinearLayout itemLayout;

        public KeywordViewHolder(View view) {
            super(view);
            keywordText = view.findViewById(R.id.tagName);
            itemLayout = view.findViewById(R.id.tagItemLay);
        }
    }
}
