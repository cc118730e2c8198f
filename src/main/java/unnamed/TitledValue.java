/*
 * Holds one string copied from a builder at construction; later builder changes don't affect it.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class TitledValue {

    public final String value;

    public TitledValue(@NonNull final Builder builder) {
        this.value = builder.value;
    }

    public static class Builder {
        public String value;
    }
}
