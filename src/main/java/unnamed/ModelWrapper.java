/*
 * Model subclass whose equality and hash depend only on its key.
 */
package unnamed;

public class ModelWrapper extends Model {
    public Key key;

    @Override
    public boolean equals(Object object) {
        return object instanceof ModelWrapper && ((ModelWrapper) object).key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
