/*
 * Dialog-style base activity whose loading dialog cannot be cancelled by the user. It overrides
 * both show and hide to use its own dialog, so the parent's dialog and dismiss listener are not
 * created through these calls.
 */
package com.renvozo.base;

import com.renvozo.account.widget.dialog.LoadingDialog;
import com.renvozo.account.widget.dialog.LoadingDialogBuilder;

/**
 * CloudPhotos 对话框Activity基类
 */
public class CpBaseDialogActivity extends CpBaseActivity
{
    private LoadingDialog loadingDialog2 = null;

    /**
     * 显示数据加载进度框(禁止手动取消)
     */
    @Override
    public void showLoadingDialog()
    {
        if (loadingDialog2 == null)
        {
            // setCancelable(false) blocks back-key dismissal. Unlike the parent's dialog, it has
            // no dismiss listener.
            loadingDialog2 = new LoadingDialogBuilder(this).setCancelable(false).create();
        }

        if (loadingDialog2 != null && !loadingDialog2.isShowing())
        {
            loadingDialog2.show();
        }
    }

    @Override
    public void hideLoadingDialog()
    {
        // Dismisses only a dialog that exists and is showing, so calling it before show is
        // harmless.
        if (loadingDialog2 != null && loadingDialog2.isShowing())
        {
            loadingDialog2.dismiss();
        }
    }
}
