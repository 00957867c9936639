/*
 * An immutable content entry that callers build from the server's values; the list rows read only
 * its title and description.
 */
package tranquil.com.absolutions.model;

/**
 * One content entry of a menu.
 */
public class DashboardList {

    private String title;
    private String description;
    private String banner_pic;
    private String video;
    private String thumbnail;

    public DashboardList(String title, String description, String banner_pic, String video, String thumbnail) {
        this.title = title;
        this.description = description;
        this.banner_pic = banner_pic;
        this.video = video;
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
