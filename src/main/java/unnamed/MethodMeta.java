/*
 * Method annotation kept at runtime that carries one ComponentLifecycle.Event, so reflection can
 * read the event from an annotated method.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Deprecated
public @interface MethodMeta {
        ComponentLifecycle.Event value();
    }
