package search;

/**
 * Contracts of a search input field.
 */
public final class SearchBar {

    private SearchBar() {
    }

    /**
     * Marks an object that takes part in handling the text typed into a search field.
     */
    public interface TextListener {
    }
}
