/*
 * Plain key/value pair; value is an untyped Object, so readers must cast it.
 */
package unnamed;

public final class PlistEntry {
    public String key;
    public Object value;
}
