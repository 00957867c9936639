/*
 * Gson sets status from the reply; a missing key leaves it at 0, which callers treat as failure.
 */
package tranquil.com.absolutions.model;

/**
 * Status reply of a call record or a submitted form: 1 on success.
 */
public class UpdateLocationResponse {

    private int status;

    public int getStatus() {
        return status;
    }
}
