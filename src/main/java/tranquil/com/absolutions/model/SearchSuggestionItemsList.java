/*
 * Immutable suggestion whose title is the only text its row shows.
 */
package tranquil.com.absolutions.model;

/**
 * One search suggestion: a content title.
 */
public class SearchSuggestionItemsList {

    private String tittle;

    public SearchSuggestionItemsList(String tittle) {
        this.tittle = tittle;
    }

    public String getTittle() {
        return tittle;
    }
}
