package unnamed;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Adapts a platform LocaleList to LocaleListInterface. Every call delegates to the wrapped list.
 */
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
        // o must be a non-null LocaleListInterface, otherwise the cast or unwrap call throws.
        return this.wrapped.equals(((LocaleListInterface) o).unwrap());
    }

    public int hashCode() {
        return this.wrapped.hashCode();
    }

    public String toString() {
        return this.wrapped.toString();
    }
}
