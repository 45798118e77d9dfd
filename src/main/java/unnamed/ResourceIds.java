/*
 * Final class with no members, so it declares nothing to use.
 */
package unnamed;

public final class ResourceIds {
}
