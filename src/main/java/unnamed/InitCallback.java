package unnamed;

/**
 * Told when an ad provider behind AdController has started.
 */
public interface InitCallback {
}
