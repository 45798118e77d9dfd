/*
 * Shows the download task list: each onStart builds a fresh UploadListAdapter, restores the saved
 * scroll row, registers on the default EventBus and starts DownloadService when the adapter
 * reports pending items. While started, main-thread handlers forward counts, item updates and
 * reload requests to the adapter, and a DownloadStateEvent uses the stored pending-task choice to
 * decide between asking the user and resuming work. onStop unregisters and remembers the first
 * visible row.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvozo.account.widget.dialog.AccountDialog;
import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryEvent.CountEvent;
import com.renvozo.cloudphotos.galleryEvent.DownloadStateEvent;
import com.renvozo.cloudphotos.galleryEvent.ResumeDownloadEvent;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.download.DownloadService;
import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyDownloadItem;

import android.support.v4.app.Fragment;
import de.greenrobot.event.EventBus;

public class DownloadManagerFragment extends Fragment {

    private ListView listView;
    /**
     * Package-visible so ContinueDownloadListener can reach it; a new instance replaces it on
     * every onStart.
     */
    com.renvozo.cloudphotos.galleryAdapter.UploadListAdapter adapter;
    private AccountDialog dialog = null;
    /**
     * First visible row saved in onStop; 0 means no restore is attempted.
     */
    private int scrollPosition = 0;

    private void initListView(View view) {
        listView = (ListView) view.findViewById(R.id.listview);
    }

    /**
     * Must run after initListView because the empty view is attached to listView; onViewCreated
     * follows onCreateView, which keeps that order.
     */
    private void initEmptyView(View view) {
        LinearLayout emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.empty_image);
        emptyImage.setImageResource(R.drawable.cloudphoto_emptyview_download);
        listView.setEmptyView(emptyView);
    }

    private void startDownloadService() {
        Intent serviceIntent = new Intent(getActivity(), DownloadService.class);
        serviceIntent.putExtra("check_current_task", 1001);
        getActivity().startService(serviceIntent);
    }

    private void showUnfinishedDialog() {
        // Only one dialog at a time: a new one is built when none exists or the last is no longer
        // showing, and neither back nor an outside tap closes it, so the user must press a button.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new AlertDialogBuilder(getActivity()).setMessage(R.string.cloudphotos_not_complete_tasks).setNegativeButton(
                    R.string.cloudphotos_abandon, new UploadCancelListener(this)).setPositiveButton(R.string.cloudphotos_Continue,
                    new ContinueDownloadListener(this)).setCancelable(false).setCanceledOnTouchOutside(false).create();
            dialog.show();
        }
    }
    /**
     * These four queries return the adapter's answers directly and need onStart to have built the
     * adapter first.
     */
    public boolean hasPendingDownloads() {
        return adapter.allItemsActive();
    }

    public boolean isAllPaused() {
        return adapter.isUploadEmpty();
    }

    public boolean hasFailedDownloads() {
        return adapter.isDownloadEmpty();
    }

    public boolean isAllCompleted() {
        return adapter.isEmpty();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloudphotos_cp_fragment_upload_manager, null);
        initListView(view);
        return view;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CountEvent event) {
        adapter.onActionEvent(event);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DownloadStateEvent event) {
        if (event.getEnabled()) {
            // the stored choice from the unfinished-task dialog decides how to go on
            switch (CacheUtil.getPendingTaskChoice()) {
                default:
                    break;
                // Choice 0, which ContinueDownloadListener and cases 1 and 2 write back: stop
                // DownloadService and ask the user through the dialog.
                case 0:
                    showUnfinishedDialog();
                    getActivity().stopService(new Intent(getActivity(), DownloadService.class));
                    break;
                // Choice 1 is written by the upload abandon listeners; it is reset to 0 first so
                // the next enabled event shows the dialog again, then startOrPauseAll runs.
                case 1:
                    CacheUtil.setPendingTaskChoice(0);
                    adapter.startOrPauseAll();
                    break;
                // Choice 2 is written by the upload continue listeners; reset to 0, then
                // startUploads on the adapter.
                case 2:
                    CacheUtil.setPendingTaskChoice(0);
                    adapter.startUploads();
                    break;
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ResumeDownloadEvent event) {
        adapter.reloadUploads();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ReadyDownloadItem item) {
        adapter.onItemUpdated(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        adapter = new com.renvozo.cloudphotos.galleryAdapter.UploadListAdapter(getActivity());
        listView.setAdapter(adapter);
        // Restore only a saved, in-range row: with 15 saved but 10 items now, the list stays at
        // the top.
        if (scrollPosition != 0 && scrollPosition < adapter.getCount()) {
            listView.setSelection(scrollPosition);
        }
        if (adapter.hasPendingItems()) {
            startDownloadService();
        }

    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        if (listView.getAdapter().getCount() > 0) {
            scrollPosition = listView.getFirstVisiblePosition();
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEmptyView(view);
    }

}
