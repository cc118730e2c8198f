/*
 * Holds either a value or an error. Equality compares errors by their toString text rather than by
 * identity, and hashCode uses the same text.
 */
package unnamed;

import java.util.Arrays;

public final class Result2<V> {

    public final V value;
    public final Throwable error;

    public Result2(V value) {
        this.value = value;
        this.error = null;
    }

    public Result2(Throwable error) {
        this.value = null;
        this.error = error;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Result2)) {
            return false;
        }

        Result2<?> result = (Result2<?>) obj;
        // A non-null value decides equality on its own. A result with neither a value nor an error
        // equals only another result that also has neither.
        if (this.value != null) {
            return this.value.equals(result.value);
        }
        if (this.error != null && result.error != null) {
            return this.error.toString().equals(result.error.toString());
        }
        return this.error == null && result.error == null && result.value == null;
    }

    @Override
    public int hashCode() {
        // The error is hashed by its text, matching how equals compares errors.
        return Arrays.hashCode(new Object[]{this.value, this.error == null ? null : this.error.toString()});
    }
}
