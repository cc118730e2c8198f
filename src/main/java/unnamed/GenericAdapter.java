/*
 * Abstract RecyclerView adapter base that adds nothing beyond the view holder type parameter.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class GenericAdapter<VH extends RecyclerView.ViewHolder>
    extends RecyclerView.Adapter<VH> {

}
