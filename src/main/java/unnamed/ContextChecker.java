package unnamed;

/**
 * The context check of ContextChecks under the name the home screen uses.
 */
public class ContextChecker extends ContextChecks {
}
