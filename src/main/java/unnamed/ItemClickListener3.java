package unnamed;

/**
 * Receives a tapped list item with its model object.
 */
public interface ItemClickListener3 {
    void onItemClick(int position, Object item);
}
