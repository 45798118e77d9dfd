/*
 * Feeds a swipeable list with two sections: pending `ReadyDownloadItem` rows and completed
 * `DownloadItem` rows, both loaded from `DBHelperUpload`, each preceded by a title row when its
 * list is non-empty. `getCount`, `getItemViewType` and `getView` share one position scheme, so any
 * change to row order must be made in all three together. Bulk actions arrive through
 * `onActionEvent`, which starts, pauses, deletes or clears history, often after a confirmation
 * dialog whose listeners receive this adapter. Per-item updates arrive through `onItemUpdated`,
 * which redraws the bound holder in place or moves a finished item into the completed section, and
 * the paused flag suppresses those redraws.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryEvent.ClearEvent;
import com.renvozo.cloudphotos.galleryEvent.CountEvent;
import com.renvozo.cloudphotos.galleryEvent.RefreshEvent;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.download.DownloadStarter;
import com.renvozo.cloudphotos.galleryUtil.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.galleryUtil.greendao.DownloadItem;
import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyDownloadItem;
import com.renvozo.cloudphotos.galleryUtil.upload.UploadManager;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.util.List;

import de.greenrobot.event.EventBus;
import com.bumptech.glide.Glide;
import unnamed.NetworkStateUtils;

/**
 * Relies on `SwipeItemAdapter` for `swipeHelper`, `isOpen` and `closeItem`, which `getView` and
 * `onItemUpdated` use with list positions, title rows included.
 */
public class UploadListAdapter extends SwipeItemAdapter {
    /**
     * Pending rows; list position p shows index p - 1. `startUploads` and `reloadUploads` replace
     * the whole list from the database, so references to the old list go stale.
     */
    List<ReadyDownloadItem> uploadItems;
    /**
     * Completed rows; `onItemUpdated` inserts newly finished items at index 0, so the newest shows
     * first.
     */
    List<DownloadItem> downloadItems;
    Context context;
    /**
     * While true, `onItemUpdated` ignores every update except status 3. `pauseAll` and
     * `deleteAllUploads` set it; `restartUploads` clears it.
     */
    boolean paused = false;
    private LayoutInflater inflater;
    /**
     * Maps each upload holder to the id of the item it last showed. Because holders are recycled,
     * `bindUploadItem` overwrites the entry, so the map grows with the number of holders, not
     * items.
     */
    private ArrayMap<UploadViewHolder, Long> holderIds = new ArrayMap<>();
    private long lastClickTime = 0;

    /**
     * Both lists are read from the database here, before any row is drawn.
     */
    public UploadListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        downloadItems = DBHelperUpload.getAllDownloadItem();
        uploadItems = DBHelperUpload.getAllReadyDownloadItem();
    }

    /**
     * Reuses the holder stored in the view's tag, or creates and stores one when the tag is absent
     * or of another holder type.
     */
    private UploadViewHolder getUploadHolder(View convertView) {
        UploadViewHolder uploadHolder;
        if (convertView.getTag() == null || !(convertView.getTag() instanceof UploadViewHolder)) {
            uploadHolder = new UploadViewHolder(convertView);
            convertView.setTag(uploadHolder);
        } else {
            uploadHolder = (UploadViewHolder) convertView.getTag();
        }
        return uploadHolder;
    }

    /**
     * Picks the largest unit with a value of at least 1. Example: 1536 bytes gives z = 1, unit K,
     * 1536 / 1024 = 1.5, so "1.5 KB". Values under 1024, zero included, stay in bytes.
     */
    private static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        // The integer part of log base 1024 of size indexes into "KMGTPE" after subtracting 1,
        // since bytes were handled above.
        int z = (int) (Math.log(size) / Math.log(1024));
        String unit = "" + "KMGTPE".charAt(z - 1);
        return String.format("%.1f %sB", size / Math.pow(1024, z), unit);
    }

    /**
     * Draws one pending item and records which item this holder now shows, so that later progress
     * events can find it through `findHolderById`.
     */
    private void bindUploadItem(UploadViewHolder uploadViewHolder, ReadyDownloadItem item) {
        if (uploadViewHolder == null || item == null) {
            return;
        }
        holderIds.put(uploadViewHolder, item.getId());

        String path = item.getUrl();
        String coverPath = item.getThumb();
        Glide.with(context).load(coverPath).centerCrop().into(uploadViewHolder.thumbnail);

        double progress = item.getProgress();
        uploadViewHolder.statusText.setText(item.getDownloadStatus(item.getStatus()));
        uploadViewHolder.progressWheel.setProgress(progress);
        uploadViewHolder.nameText.setText(item.getAlbumName());

        if (isVideoFile(path)) {
            uploadViewHolder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            uploadViewHolder.videoIcon.setVisibility(View.INVISIBLE);
        }

        // Status 6 hides the wheel. Status 4 shows the start icon, 0 or 2 the stop icon, and any
        // other status the refresh icon.
        if (item.getStatus() == 6) {
            uploadViewHolder.progressWheel.setVisibility(View.INVISIBLE);
        } else {
            uploadViewHolder.progressWheel.setVisibility(View.VISIBLE);
            if (item.getStatus() == 4) {
                uploadViewHolder.progressWheel.setImageResource(R.drawable.cloudphotos_icon_start);
            } else if (item.getStatus() == 0 || item.getStatus() == 2) {
                uploadViewHolder.progressWheel.setImageResource(R.drawable.cloudphotos_icon_stop);
            } else {
                uploadViewHolder.progressWheel.setImageResource(R.drawable.cloudphotos_icon_refresh);
            }
            uploadViewHolder.progressWheel.setClickable(true);
        }
        // The click listener is replaced on every bind, so it always acts on the item currently
        // shown, even when the wheel is hidden.
        uploadViewHolder.progressWheel.setOnClickListener(new ItemActionListener(this, item, uploadViewHolder));
    }

    boolean isActiveStatus(int status) {
        return status == 4 ||
                status == 1 ||
                status == 5;
    }

    private boolean isVideoFile(String path) {
        return path.toLowerCase().endsWith("mp4") || path.toLowerCase().endsWith("mov");
    }

    /**
     * `File.length` returns 0 for a missing file, so a deleted completed file shows as "0 B".
     */
    private long getFileLength(String path) {
        File file = new File(path);
        return file.length();
    }

    private DownloadViewHolder getDownloadHolder(View view) {
        DownloadViewHolder downloadHolder;
        if (view.getTag() == null || !(view.getTag() instanceof DownloadViewHolder)) {
            downloadHolder = new DownloadViewHolder(view);
            view.setTag(downloadHolder);
        } else {
            downloadHolder = (DownloadViewHolder) view.getTag();
        }
        return downloadHolder;
    }

    /**
     * Linear scan over the recorded holders. It returns the first holder whose last bound id
     * matches, or null when the item is not currently bound to any holder.
     */
    private UploadViewHolder findHolderById(long id) {
        if (!holderIds.isEmpty()) {
            for (UploadViewHolder uploadViewHolder : holderIds.keySet()) {
                long uploadViewHolderId = holderIds.get(uploadViewHolder);
                if (uploadViewHolderId == (id)) {
                    return uploadViewHolder;
                }
            }
        }
        return null;
    }

    // true once the pending items add up to more than 10 MB
    private boolean exceedsSizeLimit() {
        // The sum stops as soon as it passes 10 * 1024 * 1024 = 10,485,760 bytes. An empty list
        // returns false.
        long totalSize = 0L;
        for (ReadyDownloadItem item : uploadItems) {
            totalSize += Long.valueOf(item.getSize());
            if (totalSize > 10 * 1024 * 1024L) {
                return true;
            }
        }
        return false;
    }

    /**
     * The dialog ignores both the back key and outside touches, so it closes only through one of
     * its two buttons.
     */
    private void showSizeTooBigDialog() {
        new AlertDialogBuilder(context)
                .setMessage(R.string.cloudphotos_download_size_too_big)
                .setNegativeButton(R.string.cloudphotos_cancel, new SizeLimitCancelListener(this))
                .setPositiveButton(R.string.cloudphotos_Continue, new RestartUploadsListener(this))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    /**
     * Clears paused first so that progress events are drawn again. It then sets every pending item
     * to status 0, writes them to the database, redraws, and starts everything through
     * `DownloadStarter`.
     */
    final void restartUploads() {
        showTimedDialog();
        paused = false;

        for (ReadyDownloadItem rdi : uploadItems) {
            rdi.setStatus(0);
        }

        DBHelperUpload.updateReadyDownloadItems(uploadItems);
        notifyDataSetChanged();
        DownloadStarter.startAllDownloads(context);
    }

    /**
     * Resets the waiting count to 0 before posting a fresh, empty `ReadyDownloadItem` on the
     * default bus.
     */
    final void postRefreshEvent() {
        UploadManager.setWaitingCount(0);
        EventBus.getDefault().post(new ReadyDownloadItem());
    }

    /**
     * Does nothing when there are no pending items. The dialog can be dismissed with the back key,
     * but not by touching outside it.
     */
    private void confirmDeleteAll() {
        if (!uploadItems.isEmpty()) {
            new AlertDialogBuilder(context)
                    .setMessage(R.string.cloudphotos_should_delete_all_upload)
                    .setNegativeButton(R.string.cloudphotos_cancel, new DeleteUploadsCancelListener(this))
                    .setPositiveButton(R.string.cloudphotos_ok, new DeleteUploadsListener(this))
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .create()
                    .show();
        }
    }

    /**
     * Sets paused before anything else, so that updates arriving during the delete do not redraw
     * holders of items being removed. The local file at each item's path is deleted when the path
     * is non-empty and the file exists; the result of the delete is not checked.
     */
    final void deleteAllUploads() {
        if (!uploadItems.isEmpty()) {
            showTimedDialog();
            paused = true;
            EventBus.getDefault().post(new RefreshEvent());

            for (ReadyDownloadItem item : uploadItems) {
                String path = item.getPath();
                if (!TextUtils.isEmpty(path)) {
                    File uploadFile = new File(path);
                    if (uploadFile.exists()) {
                        uploadFile.delete();
                    }
                }
            }
            uploadItems.clear();
            DBHelperUpload.deleteAllReadyDownloadItems();
            notifyDataSetChanged();
            postRefreshEvent();
        }
    }

    /**
     * Accepts a click only if more than 700 ms have passed since the last accepted one. Example:
     * accepted at t, rejected at t + 500, accepted at t + 800; rejected clicks do not extend the
     * window. The first click is always accepted, since `lastClickTime` starts at 0.
     */
    final boolean isClickTooFast() {
        if (System.currentTimeMillis() - lastClickTime > 700) {
            lastClickTime = System.currentTimeMillis();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows the no-network toast as a side effect whenever it returns false.
     */
    final boolean isNetworkAvailable() {
        boolean flag = NetworkStateUtils.isNetworkAvailable(context);
        if (!flag) {
            ToastUtil.showNoNetwork();
        }
        return flag;
    }

    /**
     * When every pending item has status 4 or 1, this starts uploads; otherwise it pauses all.
     * Nothing happens when the list is empty.
     */
    public void startOrPauseAll() {
        if (!uploadItems.isEmpty()) {
            if (allItemsActive()) {
                startUploads();
            } else {
                showTimedDialog();
                pauseAll();
            }
        }
    }

    /**
     * Count 0 toggles start or pause, 1 asks to delete all pending items, and 2 asks to clear
     * history. Any other count is ignored.
     */
    public void onActionEvent(CountEvent event) {
        switch (event.getCount()) {
            case 0:
                startOrPauseAll();
                break;
            case 1:
                confirmDeleteAll();
                break;
            case 2:
                confirmClearHistory();
                break;
        }
    }

    /**
     * Status 3 moves the matching pending item into the completed list. Any other status with a
     * non-null id updates the holder bound to that id: status 2 only refreshes progress and text,
     * while other statuses rebind the row.
     */
    public void onItemUpdated(ReadyDownloadItem event) {
        if (event != null) {
            if (event.getStatus() == 3) {
                if (!uploadItems.isEmpty()) {
                    ReadyDownloadItem item = null;
                    int index = -1;
                    for (int i = 0; i < uploadItems.size(); i++) {
                        Long itemId = uploadItems.get(i).getId();
                        // The ids are compared as `Long` objects with a null check, so a null id
                        // matches only an item whose id is also null.
                        if (event.getId() == null ? itemId == null : event.getId().equals(itemId)) {
                            item = uploadItems.get(i);
                            // list position, shifted past the title row
                            index = i + 1;
                            break;
                        }
                    }
                    if (item != null) {
                        boolean result = uploadItems.remove(item);
                        if (result && index != -1) {
                            // The swipe is closed at the item's old list position before the data
                            // change, so a row that was swiped open does not stay open on
                            // whichever item moves into that slot.
                            if (isOpen(index)) {
                                closeItem(index);
                            }
                            DownloadItem downloadItem = new DownloadItem(item);
                            downloadItems.add(0, downloadItem);
                            notifyDataSetChanged();
                        }
                    }
                } else {
                    return;
                }
            } else if (event.getId() != null) {
                // Updates during a pause or delete are dropped, so the rows keep the state that
                // `pauseAll` or `deleteAllUploads` wrote.
                if (paused) {
                    return;
                }
                UploadViewHolder viewHolder = findHolderById(event.getId());
                if (viewHolder != null) {
                    if (event.getStatus() == 2) {
                        viewHolder.progressWheel.setProgress(event.getProgress());
                        viewHolder.statusText.setText(event.getDownloadStatus(event.getStatus()));
                    } else {
                        bindUploadItem(viewHolder, event);
                    }
                } else {
                    // No holder is bound to this id, for example when the row is scrolled off
                    // screen, so only the id map is logged.
                    Debug.debug("holder is null " + event.getPath());
                    Debug.debug("holderarrayMap " + holderIds.values().toString());
                }
            }
        }
    }

    /**
     * Returns false for an empty list. Otherwise it returns true only when every item has status 4
     * or 1.
     */
    public boolean allItemsActive() {
        if (!uploadItems.isEmpty()) {
            for (ReadyDownloadItem item : uploadItems) {
                if (item.getStatus() != 4 && item.getStatus() != 1) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public boolean isUploadEmpty() {
        return uploadItems.isEmpty();
    }

    public boolean isDownloadEmpty() {
        return downloadItems.isEmpty();
    }

    /**
     * Each step stops silently on failure: no network (after the toast), or not enough space.
     */
    public void startUploads() {
        if (isNetworkAvailable()) {
            if (DownloadStarter.hasEnoughSpace()) {
                // The list is reloaded from the database before the checks, so the size check and
                // the restart see the stored state, not the in-memory one.
                uploadItems = DBHelperUpload.getAllReadyDownloadItem();
                if (uploadItems.isEmpty()) {
                    notifyDataSetChanged();
                } else if (!NetworkStateUtils.isWifi(context) && exceedsSizeLimit()) {
                    showSizeTooBigDialog();
                } else {
                    restartUploads();
                }
            }
        }
    }

    /**
     * Only items with status 0 or 2 become 4; items with other statuses keep them. The whole list
     * is then written back.
     */
    public void pauseAll() {
        paused = true;
        EventBus.getDefault().post(new ClearEvent());

        for (ReadyDownloadItem item : uploadItems) {
            if (item.getStatus() == 0 || item.getStatus() == 2) {
                item.setStatus(4);
            }
        }
        DBHelperUpload.updateReadyDownloadItems(uploadItems);
        notifyDataSetChanged();
        postRefreshEvent();
    }

    public void confirmClearHistory() {
        if (!downloadItems.isEmpty()) {
            new AlertDialogBuilder(context)
                    .setMessage(R.string.cloudphotos_should_clear_upload_history)
                    .setNegativeButton(R.string.cloudphotos_cancel, new ClearHistoryCancelListener(this))
                    .setPositiveButton(R.string.cloudphotos_ok, new ClearHistoryListener(this))
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .create()
                    .show();
        }
    }

    /**
     * One title row per non-empty list plus all items. Example: 2 pending and 3 completed give 2 +
     * 2 + 3 = 7 rows.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (uploadItems.size() != 0) {
            count++;
        }

        if (downloadItems.size() != 0) {
            count++;
        }
        return count + uploadItems.size() + downloadItems.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are reached through the two lists by position, never through `getItem`.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Type 2 is a title, 0 a pending row, 1 a completed row. With 2 pending and 3 completed:
     * position 0 is a title, 1 and 2 are pending, 3 is a title, and 4 to 6 are completed. With no
     * pending items, only position 0 is a title.
     */
    @Override
    public int getItemViewType(int position) {
        if (uploadItems.size() == 0 && downloadItems.size() == 0) {
            return 2;
        } else if (uploadItems.size() == 0) {
            if (position == 0) {
                return 2;
            } else {
                return 1;
            }
        } else if (uploadItems.size() > 0) {
            if (position == 0) {
                return 2;
            } else if (position - 1 < uploadItems.size()) {
                return 0;
            } else if (position == uploadItems.size() + 1) {
                return 2;
            } else {
                return 1;
            }
        } else {
            throw new RuntimeException("error getItemType");
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view whose tag is another holder type is replaced by a fresh inflation, with
        // swipe setup. Otherwise the swipe helper is only updated for the new position.
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.cloudphotos_item_upload, parent, false);
                swipeHelper.initialize(convertView, position);
            } else if (convertView.getTag() != null && !(convertView.getTag() instanceof UploadViewHolder)) {
                convertView = inflater.inflate(R.layout.cloudphotos_item_upload, parent, false);
                swipeHelper.initialize(convertView, position);
                convertView.setTag(new UploadViewHolder(convertView));
            } else {
                swipeHelper.updateConvertView(convertView, position);
            }

            UploadViewHolder uploadHolder = getUploadHolder(convertView);

            // Position 0 is the pending title, so pending item i sits at position i + 1.
            ReadyDownloadItem item = uploadItems.get(position - 1);
            bindUploadItem(uploadHolder, item);
            View deleteButton = convertView.findViewById(R.id.delete);
            // The delete listener receives the list position, title row included, along with the
            // item.
            deleteButton.setOnClickListener(new DeleteItemListener(this, item, position));

            // The divider is hidden on the last row and above a title row, so that no line appears
            // between sections.
            if (position == getCount() - 1 || getItemViewType(position + 1) == 2) {
                convertView.findViewById(R.id.divide_view).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.divide_view).setVisibility(View.VISIBLE);
            }
        } else if (getItemViewType(position) == 1) {
            // Any recycled view that is not a `RelativeLayout` is replaced with a completed-row
            // layout.
            if (convertView == null || !(convertView instanceof RelativeLayout)) {
                convertView = inflater.inflate(R.layout.cloudphotos_item_download_complete, parent, false);
            }

            // first download row: after both titles and the uploads, or right after the single title
            int index = uploadItems.size() != 0 ? uploadItems.size() + 2 : 1;

            DownloadViewHolder downloadHolder = getDownloadHolder(convertView);
            DownloadItem item = downloadItems.get(position - index);

            String coverPath = item.getFile();
            // For files that `DownloadStarter` marks as mov, the thumbnail is loaded from the
            // album name instead of from the file.
            if (DownloadStarter.isMovFile(coverPath)) {
                String albumPath = item.getAlbumName();
                String fileName = item.getFile();
                int lastOfSpash = albumPath.lastIndexOf('/');
                if (lastOfSpash != -1) {
                    fileName = albumPath.substring(lastOfSpash + 1);
                }
                Glide.with(context).load(albumPath).centerCrop().into(downloadHolder.thumbnail);
            } else {
                Glide.with(context).load(coverPath).centerCrop().into(downloadHolder.thumbnail);
            }

            downloadHolder.nameText.setText(DownloadStarter.getFileNameFromPath(item.getFile()));
            downloadHolder.albumText.setText(R.string.cloudphotos_download_complete);
            // The size shown is read from the file on disk at bind time, not from stored data.
            downloadHolder.sizeText.setText(formatSize(getFileLength(item.getFile())));

            if (isVideoFile(coverPath)) {
                downloadHolder.videoIcon.setVisibility(View.VISIBLE);
            } else {
                downloadHolder.videoIcon.setVisibility(View.INVISIBLE);
            }

            // A new listener is created on every bind, so clicking the row always opens the item
            // it currently shows.
            View.OnClickListener listener = new OpenDownloadedListener(this, item);
            convertView.setOnClickListener(listener);

            if (position == getCount() - 1 || getItemViewType(position + 1) == 2) {
                convertView.findViewById(R.id.divide_view).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.divide_view).setVisibility(View.VISIBLE);
            }
        } else if (getItemViewType(position) == 2) {
            // Title rows are inflated fresh on every call and are never recycled.
            convertView = inflater.inflate(R.layout.cloudphotos_item_upload_title, parent, false);
            TextView title = (TextView) convertView.findViewById(R.id.title);
            // Only the first title of a non-empty pending section says "on going". Every other
            // title, including position 0 when there are no pending items, uses the completed
            // text.
            if (position == 0 && uploadItems.size() != 0) {
                title.setText(R.string.cloudphotos_on_going);
            } else {
                title.setText(R.string.cloudphotos_recent_complete_in_seven_days);
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * True if any pending item has status 2 or 0; false for an empty list.
     */
    public boolean hasPendingItems() {
        if (!uploadItems.isEmpty()) {
            for (ReadyDownloadItem item : uploadItems) {
                if (item.getStatus() == 2 || item.getStatus() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the pending list is reloaded; the completed list keeps whatever is in memory.
     */
    public void reloadUploads() {
        uploadItems = DBHelperUpload.getAllReadyDownloadItem();
        notifyDataSetChanged();
    }

    @Override
    protected Context getContext() {
        return context;
    }
}
