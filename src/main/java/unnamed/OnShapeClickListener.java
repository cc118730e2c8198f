package unnamed;

/** Receiver of taps on the shape grid; it holds the screen the chosen shape opens from. */
public interface OnShapeClickListener {
}
