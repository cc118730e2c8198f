/*
 * A shared Guava Supplier whose get always throws IllegalStateException and never returns.
 */
package unnamed;

import com.google.common.base.Supplier;

public final class ThrowingSupplier implements Supplier {
  public static final ThrowingSupplier INSTANCE = new ThrowingSupplier();

  @Override
  public final Object get() {
    throw new IllegalStateException();
  }
}
