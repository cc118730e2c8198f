package unnamed;

/** The crop-to-shape editor screen, which its panels (shape, background, adjustment) report to. */
public interface ShapeEditorListener {
}
