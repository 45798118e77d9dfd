/*
 * Empty marker type; AlbumActivityCallback's public constructor takes one and ignores it.
 */
package unnamed;

public class AlbumConstructorMarker {
}
