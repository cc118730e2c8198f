package unnamed;

/** The eraser screen's editing host, which the tool menu adjusts (brush size, offset, background). */
public interface EraserHostListener {
}
