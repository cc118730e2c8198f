/*
 * Observer variant that redeclares onSubscribe as taking a Subscription.
 */
package unnamed;

public interface SubscribingObserver<T> extends Observer<T> {
	@Override
	void onSubscribe(Subscription s);
}
