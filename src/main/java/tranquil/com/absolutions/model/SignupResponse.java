/*
 * Has no setters: Gson fills each field from the JSON key of the same name, so renaming a field
 * breaks parsing, and status reads 0 when its key is missing.
 */
package tranquil.com.absolutions.model;

/**
 * One entry of the sign-up reply. Field names are the server's JSON keys.
 */
public class SignupResponse {

    private int status;
    private String user_id;
    private String fullname;
    private String email;
    private String mobile;

    public int getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getFullname() {
        return fullname;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }
}
