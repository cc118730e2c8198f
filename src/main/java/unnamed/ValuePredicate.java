/*
 * Observer type that also offers a boolean test on values.
 */
package unnamed;

public interface ValuePredicate<T> extends SubscribingObserver<T> {

  boolean test(T value);
}
