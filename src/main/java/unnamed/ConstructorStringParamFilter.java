/*
 * Guava Function that takes a Constructor and returns Boolean true when one of its parameter types
 * is String; it keeps no state, so the shared INSTANCE can be reused.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.util.concurrent.FuturesGetChecked;

import java.lang.reflect.Constructor;
import java.util.Arrays;

public final class ConstructorStringParamFilter implements Function {
    public static final ConstructorStringParamFilter INSTANCE = new ConstructorStringParamFilter();

    @Override
    public final Object apply(Object obj) {
        int ignored = FuturesGetChecked.a;
        // The match is on String itself, so a parameter declared as Object or CharSequence does
        // not count.
        return Arrays.asList(((Constructor) obj).getParameterTypes()).contains(String.class);
    }
}
