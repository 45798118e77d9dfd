/*
 * Shows the upload task list backed by an UploadTaskAdapter that is rebuilt on each onStart. After
 * restoring the saved scroll row it registers on the default EventBus and starts UploadService
 * when the adapter reports pending items. Main-thread handlers forward counts, item updates, pause
 * and cancel requests to the adapter, and an UploadKilledEvent raises a dialog whose buttons
 * abandon or resume the uploads and store the choice in CacheUtil. onStop unregisters and saves
 * the first visible row.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvozo.account.widget.dialog.AccountDialog;
import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryAdapter.UploadTaskAdapter;
import com.renvozo.cloudphotos.galleryEvent.CancelUploadEvent;
import com.renvozo.cloudphotos.galleryEvent.CountEvent;
import com.renvozo.cloudphotos.galleryEvent.PauseUploadEvent;
import com.renvozo.cloudphotos.galleryEvent.UploadKilledEvent;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyUploadItem;
import com.renvozo.cloudphotos.galleryUtil.greendao.UploadItem;
import com.renvozo.cloudphotos.galleryUtil.upload.UploadService;
import com.renvozo.library.util.Debug.Debug;

import android.support.v4.app.Fragment;
import de.greenrobot.event.EventBus;

public class UploadManagerFragment extends Fragment {

    private ListView listView;
    /**
     * Package-visible so the dialog listeners in this package can abandon or resume uploads
     * through it.
     */
    UploadTaskAdapter adapter;
    /**
     * Shared by both dialogs, so a killed-upload event does not stack a dialog on one already
     * showing.
     */
    private AccountDialog dialog = null;
    /**
     * Calls onFinish about 600 ms after start(), which runs showUnfinishedDialog; onTick does
     * nothing.
     */
    CountDownTimer countDownTimer = new UnfinishedTaskTimer(this,600, 600);
    private int scrollPosition = 0;
    private boolean hasScrolled = false;

    private void initListView(View view) {
        listView = (ListView) view.findViewById(R.id.listview);
    }

    private void initEmptyView(View view) {
        LinearLayout emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.empty_image);
        emptyImage.setImageResource(R.drawable.cloudphoto_emptyview_upload);
        listView.setEmptyView(emptyView);
    }

    private void startUploadService() {
        Intent serviceIntent = new Intent(getActivity(), UploadService.class);
        serviceIntent.putExtra("check_current_task", 1001);
        getActivity().startService(serviceIntent);
    }

    /**
     * Each call replaces the stored dialog with a new one; back can close it, an outside tap
     * cannot. Abandon stores choice 1, and continue resumes uploads and stores 2.
     */
    final void showUnfinishedDialog() {
        dialog = new AlertDialogBuilder(getActivity()).setMessage(R.string.cloudphotos_not_complete_tasks).setNegativeButton(
                R.string.cloudphotos_abandon, new AbandonUploadDialogListener(this)).setPositiveButton(R.string.cloudphotos_Continue,
                new ContinueUploadDialogListener(this)).setCancelable(true).setCanceledOnTouchOutside(false).create();
        dialog.show();
    }
    /**
     * The four status queries below pass the adapter's answers straight through and need onStart
     * to have run.
     */
    public boolean hasPendingUploads() {
        return adapter.hasPendingUploads();
    }

    public boolean isAllPaused() {
        return adapter.isAllPaused();
    }

    public boolean hasFailedUploads() {
        return adapter.hasFailedUploads();
    }

    public boolean isAllCompleted() {
        return adapter.isAllCompleted();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloudphotos_cp_fragment_upload_manager, container, false);
        initListView(view);
        return view;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CountEvent event) {
        adapter.onActionEvent(event);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PauseUploadEvent event) {
        adapter.pauseAll();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CancelUploadEvent event) {
        adapter.cancelAll();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UploadKilledEvent event) {
        Debug.debug("onEventMainThread " + event.getKilled());
        // Only a true flag acts: the kill is recorded through CacheUtil, then abandon or continue
        // is offered unless a dialog is already up.
        if (event.getKilled()) {
            CacheUtil.setUploadKilled(true);
            if (this.dialog == null || !this.dialog.isShowing()) {
                // Not cancelable: abandon calls adapter.abandonUploads and stops UploadService,
                // and continue calls resumeUploads; the stored 1 or 2 is later read by
                // DownloadManagerFragment.
                this.dialog = new AlertDialogBuilder(getActivity()).setMessage(R.string.cloudphotos_not_complete_tasks).setNegativeButton(
                        R.string.cloudphotos_abandon, new AbandonUploadListener(this)).setPositiveButton(R.string.cloudphotos_Continue,
                        new ContinueUploadListener(this)).setCancelable(false).setCanceledOnTouchOutside(false).create();
                this.dialog.show();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ReadyUploadItem item) {
        // Tolerates a null item and events arriving before the first onStart built the adapter.
        if (item != null && adapter != null) {
            adapter.onItemUpdated(item);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UploadItem item) {
        if (item != null) {
            adapter.onItemUpdated(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter exists before registration, so every event delivered through the bus finds
        // it set.
        adapter = new UploadTaskAdapter(getActivity());
        listView.setAdapter(adapter);
        // Restore only a saved, in-range row: with 15 saved but 10 items now, the list stays at
        // the top.
        if (scrollPosition != 0 && scrollPosition < adapter.getCount()) {
            listView.setSelection(scrollPosition);
        }
        EventBus.getDefault().register(this);
        if (adapter.hasPendingItems()) {
            Debug.debug("check checkIfUploadIsKilled");
            startUploadService();
        }

    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        // Saved only when the list has rows, so an empty list keeps the older position.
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
