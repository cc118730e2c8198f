/*
 * Contract for a request that can be started, paused, cleared, queried for state and compared.
 */
package unnamed;

public interface ImageRequest {
	void begin();
	void clear();
	void pause();

	boolean isRunning();
	boolean isCancelled();

	boolean isComplete();
	boolean isResourceSet();

	public boolean isEquivalentTo(ImageRequest other);
}
