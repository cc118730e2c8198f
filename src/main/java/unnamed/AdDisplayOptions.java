package unnamed;

/**
 * How AdController shows a full-screen ad.
 */
public class AdDisplayOptions {
}
