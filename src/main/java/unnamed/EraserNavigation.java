package unnamed;

/** The eraser editor the tool menu switches between modes. */
public interface EraserNavigation {
}
