/*
 * Receives album batches from a loader, a completion signal, and is polled for cancellation.
 */
package unnamed;

import java.util.List;

public interface AlbumLoadCallback {
    void onAlbumsLoaded(List<AlbumInfo> albumList);
    void onLoadComplete();
    boolean isCancelled();
}
