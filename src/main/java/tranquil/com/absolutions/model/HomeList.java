/*
 * Exposes three string fields through getters; it has no constructor and no setters, so only code
 * that sets fields by reflection can fill them.
 */
package tranquil.com.absolutions.model;

/**
 * One entry of the home grid.
 */
public class HomeList {

    private String menuid;
    private String homeTittle;
    private String location;

    public String getMenuid() {
        return menuid;
    }

    public String getHomeTittle() {
        return homeTittle;
    }

    public String getLocation() {
        return location;
    }
}
