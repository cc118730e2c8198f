package unnamed;

/**
 * List clicks of the preview screen: the thumbnail strip's item callbacks.
 */
public interface ItemSelectionListener extends ItemClickListener4 {
}
