package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base adapter for recyclerview.
 *
 * @param <VH> Custom view holder class
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

}
