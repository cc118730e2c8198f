/*
 * Adapts an Android LocaleList to LocaleListInterface, delegating indexing, equality, hashing and
 * text to the wrapped list.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleListInterface {
    public final LocaleList wrapped;

    public LocaleListWrapper(LocaleList wrapped) {
        this.wrapped = wrapped;
    }

    public Locale get(int i) {
        return this.wrapped.get(i);
    }

    public Object unwrap() {
        return this.wrapped;
    }

    public boolean equals(Object o) {
        // Anything that is not a LocaleListInterface, including null, is never equal.
        if (!(o instanceof LocaleListInterface)) {
            return false;
        }
        // Compares the wrapped list with the other side's unwrap() result, so two wrappers around
        // equal LocaleLists are equal.
        return this.wrapped.equals(((LocaleListInterface) o).unwrap());
    }

    /**
     * Hash comes from the same wrapped list equals uses, keeping the two consistent.
     */
    public int hashCode() {
        return this.wrapped.hashCode();
    }

    public String toString() {
        return this.wrapped.toString();
    }
}
