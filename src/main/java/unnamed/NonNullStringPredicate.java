/*
 * A Guava predicate that accepts any non-null String; a non-null object of another type fails the
 * cast.
 */
package unnamed;

import com.google.common.base.Predicate;

public final class NonNullStringPredicate implements Predicate {

    public static final NonNullStringPredicate INSTANCE = new NonNullStringPredicate();

    @Override
    public final boolean apply(Object obj) {
        return (String) obj != null;
    }
}
