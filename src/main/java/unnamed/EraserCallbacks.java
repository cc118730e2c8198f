package unnamed;

/** The eraser editor the activity's undo/redo buttons act on. */
public interface EraserCallbacks {
}
