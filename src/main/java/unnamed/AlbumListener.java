package unnamed;

/**
 * Callback that the album activity hands to its {@link GalleryFragment}.
 */
public interface AlbumListener {
}
