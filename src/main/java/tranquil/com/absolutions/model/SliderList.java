package tranquil.com.absolutions.model;

/**
 * One picture of the home slider.
 */
public class SliderList {
}
