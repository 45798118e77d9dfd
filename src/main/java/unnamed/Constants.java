/*
 * Declares an empty final class named Constants, with no fields or methods.
 */
package unnamed;

public final class Constants {
}
