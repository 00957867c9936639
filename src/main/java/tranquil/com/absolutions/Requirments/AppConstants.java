/*
 * Builds each server endpoint at class load by joining the base address with a path that ends in a
 * query marker.
 */
package tranquil.com.absolutions.Requirments;

/**
 * Server addresses. Callers append their parameters ("&name=value", or "keyword=..." for the two
 * search addresses), so each address already ends its path with "?".
 */
public class AppConstants {

    // The backend of stubs/backend listens here on this machine.
    public static final String BASE_URL = "http://127.0.0.1:8089/";

    /**
     * These are compile-time constants, so Java copies their values into every class that reads
     * them; after changing BASE_URL, rebuild all of those classes.
     */
    public static final String SIGNIN = BASE_URL + "signin?";
    public static final String FORGOTPASSWORD = BASE_URL + "forgotpassword?";
    public static final String HOMEURL = BASE_URL + "menus?";
    public static final String MENUCONTENT = BASE_URL + "menucontent?";
    public static final String SEARCHSUGGESTIONS = BASE_URL + "search?";
    public static final String SUGGESTIONITEMS = BASE_URL + "suggestions?";
}
