package unnamed;

/**
 * The purchase screen under the name the purchase analytics report as their source.
 */
public class PurchaseScreenFragment extends PremiumFragment {
}
