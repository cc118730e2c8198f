package unnamed;

/** Scrolling and "tap to retry" of the shape list. */
public interface ShapeListListener {
    void onScrollThresholdChanged(boolean reached);

    void onRefresh(int page);
}
