/*
 * Records one captured cell's temp-file path and rotation, with rotation defaulting to zero.
 */
package unnamed;

class PhotoItem {
    int rotation = 0;
    String path;
}
