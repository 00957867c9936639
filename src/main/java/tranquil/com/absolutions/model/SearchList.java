/*
 * An immutable search result: the rows show its title and description, and getMenu_id ties the
 * result to the menu it came from.
 */
package tranquil.com.absolutions.model;

/**
 * One search result: a content entry and the menu it belongs to.
 */
public class SearchList {

    private String tittle;
    private String description;
    private String banner_pic;
    private String content_type;
    private String menu_id;

    public SearchList(String tittle, String description, String banner_pic, String content_type, String menu_id) {
        this.tittle = tittle;
        this.description = description;
        this.banner_pic = banner_pic;
        this.content_type = content_type;
        this.menu_id = menu_id;
    }

    public String getTittle() {
        return tittle;
    }

    public String getDescription() {
        return description;
    }

    public String getMenu_id() {
        return menu_id;
    }
}
