package unnamed;

/**
 * Receives a tapped search suggestion.
 */
public interface LoadMoreListener2 {
    void onSuggestionClick(String suggestion);
}
