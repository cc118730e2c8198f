package unnamed;

import java.util.concurrent.Callable;

/**
 * Shared empty action and value-returning callable.
 */
public final class Actions {

  /**
   * This is a single shared instance. Being stateless, it can be handed out anywhere without
   * copying.
   */
  public static final Action emptyAction = new EmptyAction();

  public static final class EmptyAction implements Action {
    @Override
    public String toString() {
      return "EmptyAction";
    }
  }

  /**
   * Callable that always returns the value it was created with.
   */
  public static final class ValueCallable<T, U> implements Callable<U> {
    public final U value;

    /**
     * The value is held by reference and returned unchanged on every call().
     */
    public ValueCallable(U value) {
      this.value = value;
    }

    @Override
    public U call() {
      return value;
    }
  }
}
