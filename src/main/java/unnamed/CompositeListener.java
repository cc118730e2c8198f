/*
 * Marker type that joins ShapeSink and Content and declares no members of its own.
 */
package unnamed;

public interface CompositeListener extends ShapeSink, Content {
}
