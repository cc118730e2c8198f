package unnamed;

/**
 * A provider-neutral ad request for AdController.
 */
public class AdRequest {
}
