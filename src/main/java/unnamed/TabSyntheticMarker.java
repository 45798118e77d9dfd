package unnamed;

/*
 * Marker class to help distinguish synthetics.
 */
public class TabSyntheticMarker {
}
