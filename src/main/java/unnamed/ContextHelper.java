package unnamed;

/**
 * The context check of ContextChecks under the name the application class uses.
 */
public class ContextHelper extends ContextChecks {
}
