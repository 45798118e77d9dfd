/*
 * Base list adapter that hands each swipe-layout call to a SwipeItemAdapterMangerImpl built around
 * itself, and adds a shared, non-cancellable loading dialog. showTimedDialog sets dialogShowing,
 * shows the dialog and schedules a DismissTask on a new Timer. After 1500 ms that task closes the
 * dialog and clears the flag. Subclasses supply the Context used to build the dialog.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemAdapterMangerImpl;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.List;
import java.util.Timer;

public abstract class SwipeItemAdapter extends BaseAdapter implements SwipeItemMangerInterface, SwipeAdapterInterface {

    protected SwipeItemAdapterMangerImpl swipeHelper = new SwipeItemAdapterMangerImpl(this);
    private com.renvozo.account.widget.dialog.LoadingDialog progressDialog = null;
    /**
     * Package-private so DismissTask can clear it. Only showTimedDialog sets it, not showDialog.
     */
    boolean dialogShowing = false;

    protected abstract Context getContext();

    protected void showDialog() {
        // Built lazily on first use and reused after that, so getContext must return a usable
        // Context by then.
        if (progressDialog == null) {
            progressDialog = new com.renvozo.account.widget.dialog.LoadingDialogBuilder(getContext()).setCancelable(false).setCanceledOnTouchOutside(false).create();
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // 显示对话框，1.5 秒后自动关闭
    protected void showTimedDialog() {
        dialogShowing = true;
        showDialog();
        // Each call creates its own Timer, so overlapping calls each schedule a separate
        // dismissal.
        Timer timer = new Timer("dialog");
        timer.schedule(new DismissTask(this), 1500);
    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    /**
     * This and the methods below pass through unchanged to swipeHelper, which tracks the open
     * items and the swipe mode.
     */
    @Override
    public Attributes.Mode getMode() {
        return swipeHelper.getMode();
    }

    @Override
    public void openItem(int position) {
        swipeHelper.openItem(position);
    }

    @Override
    public void closeItem(int position) {
        swipeHelper.closeItem(position);
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        swipeHelper.closeAllExcept(layout);
    }

    @Override
    public void closeAllItems() {
        swipeHelper.closeAllItems();
    }

    @Override
    public List<Integer> getOpenItems() {
        return swipeHelper.getOpenItems();
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        return swipeHelper.getOpenLayouts();
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        swipeHelper.removeShownLayouts(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return swipeHelper.isOpen(position);
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        swipeHelper.setMode(mode);
    }

}
