/*
 * Pool contract: acquire hands out an instance, and release takes one back and reports success.
 */
package unnamed;

public interface ObjectPool<T> {
	T acquire();

	boolean release(T instance);
}
