/*
 * Holds one shared array of three Android view attribute identifiers.
 */
package unnamed;

class AttrIds {
    public static final int[] attrIds = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
}
