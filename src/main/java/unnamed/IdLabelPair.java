/*
 * Immutable pair of an integer id and its text label.
 */
package unnamed;

public final class IdLabelPair {

    public final int id;
    public final String label;
    public IdLabelPair(int id, String label) {
        this.id = id;
        this.label = label;
    }
}
