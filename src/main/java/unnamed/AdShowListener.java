package unnamed;

/**
 * Told how a full-screen ad shown through AdController ended.
 */
public interface AdShowListener {
}
