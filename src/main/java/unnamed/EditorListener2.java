package unnamed;

/**
 * Calls from a page of the editor back to the editor that holds it.
 */
public interface EditorListener2 {

    void onStickerMoved(float bottomPos, int id);

    void onCardViewLoaded();
}
