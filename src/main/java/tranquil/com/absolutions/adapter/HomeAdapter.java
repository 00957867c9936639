package tranquil.com.absolutions.adapter;

/**
 * Adapter of the home grid; the home screen only declares a field of this type.
 */
public class HomeAdapter {
}
