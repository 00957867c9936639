/*
 * Gson fills scroller from the JSON key of the same name; the value is one line of ticker text.
 */
package tranquil.com.absolutions.model;

/**
 * One line of the home screen's news ticker.
 */
public class TextScrollerResponse {

    private String scroller;

    public String getScroller() {
        return scroller;
    }
}
