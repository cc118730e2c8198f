/*
 * Supplies a CardItem through its single getData method.
 */
package unnamed;

public interface DataSupplier {
     public abstract CardItem getData();
}
