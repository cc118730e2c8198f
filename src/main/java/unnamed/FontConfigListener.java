package unnamed;

/** Told about font configuration changes. */
public interface FontConfigListener {
}
