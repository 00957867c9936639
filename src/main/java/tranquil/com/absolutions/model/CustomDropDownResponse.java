/*
 * Holds one fixed spinner label, read by the drop-down adapter and by a form's selection listener.
 */
package tranquil.com.absolutions.model;

/**
 * One entry of a form's spinner.
 */
public class CustomDropDownResponse {

    private String spinnerTittle;

    public CustomDropDownResponse(String spinnerTittle) {
        this.spinnerTittle = spinnerTittle;
    }

    public String getSpinnerTittle() {
        return spinnerTittle;
    }
}
