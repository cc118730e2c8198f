package unnamed;

/**
 * Receives a tapped search suggestion.
 */
public interface SuggestionClickListener {
    void onSuggestionClick(String suggestion);
}
