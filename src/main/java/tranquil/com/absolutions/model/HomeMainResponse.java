/*
 * An immutable home menu entry: the pagination adapter shows its name and, on a tap, passes its id
 * and name to the menu screen.
 */
package tranquil.com.absolutions.model;

/**
 * One menu of the home list.
 */
public class HomeMainResponse {

    private String menu_id;
    private String menu_name;
    private String location;
    private String menu_icon;

    public HomeMainResponse(String menu_id, String menu_name, String location, String menu_icon) {
        this.menu_id = menu_id;
        this.menu_name = menu_name;
        this.location = location;
        this.menu_icon = menu_icon;
    }

    public String getMenu_id() {
        return menu_id;
    }

    public String getMenu_name() {
        return menu_name;
    }
}
