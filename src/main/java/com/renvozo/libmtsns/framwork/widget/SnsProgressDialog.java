/*
 * Shows a progress dialog on the caller's thread, then runs the subclass's process() on a new
 * thread and closes the dialog when process() ends. Progress() builds the dialog and stores it in
 * the shared dialog field, which dismiss() also closes. Cancelling the dialog is forwarded to the
 * optional OnDialogCancelListener.
 */
package com.renvozo.libmtsns.framwork.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.renvozo.libmtsns.framwork.util.Debug;

import java.lang.ref.WeakReference;

import unnamed.LayoutResIds;
import unnamed.ProgressWebIds;
import unnamed.ShareErrorStringIds;
import unnamed.ThemeResIds;

public abstract class SnsProgressDialog {
	private String txt_progress;
	private boolean mBackable = true;
	WeakReference<Context> mContext;
	private Dialog dialog;
	OnDialogCancelListener onCancelListener;
	public abstract void process();
	
	/**
	 * With this constructor txt_progress stays null, so Progress() hides the text view, and the
	 * dialog stays cancelable.
	 */
	public SnsProgressDialog(Context mContext){
	    this.mContext = new WeakReference<Context>(mContext) ;
	}
	
	public SnsProgressDialog(Context mContext, boolean nolimit){
	    this.mContext = new WeakReference<Context>(mContext) ;
		// Passed to setCancelable, so false stops the back key from cancelling the dialog.
		mBackable = nolimit;
		txt_progress = mContext.getString(ShareErrorStringIds.share_processing);
	}
	
	public SnsProgressDialog(Context mContext, boolean nolimit, String s){
	    this.mContext = new WeakReference<Context>(mContext) ;
		mBackable = nolimit;
		txt_progress = s;
	}
	
	public void show(){
		new Thread() {
			// This field initializer runs on the calling thread while the Thread object is built,
			// so the dialog is shown before start() and before process() begins.
			Dialog dialog = Progress();

			@Override
			public void run() {
				try {
					process();
				} catch (Exception exception1) {
					// Errors from process() are only logged, and the finally block still closes
					// the dialog.
					Debug.e(exception1.getMessage());
				} finally {
					try {
						// If the context is not an Activity, this cast throws and is caught below,
						// which leaves the dialog open.
						Activity activity2 = (Activity) mContext.get();
						if (activity2 != null) {
							if (!activity2.isFinishing()) {
								if (dialog.isShowing())
									dialog.dismiss();
							}
						}
					} catch (Exception exception3) {
						exception3.printStackTrace();
					}
				}
			}
		}.start();
	}
	
	final Dialog Progress(){
	    dialog = new Dialog(mContext.get(), ThemeResIds.sns_progressdialog);
		dialog.setCancelable(mBackable);
		dialog.setContentView(LayoutResIds.lib_sns_progress_dialog);
		TextView tx_b = (TextView) dialog.findViewById(ProgressWebIds.txt_progress);
		if(tx_b != null){
			if(txt_progress != null){
				tx_b.setVisibility(View.VISIBLE);
				tx_b.setText(txt_progress);
			}else{
				tx_b.setVisibility(View.GONE);
			}
		}
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialoginterface) {
				// The listener is read when the cancel happens, so it can be set after show().
				if (onCancelListener != null)
					onCancelListener.onDialogCancel(dialoginterface);
			}
		});
		dialog.show();
		return dialog;
	}
	
	public void dismiss(){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	public void setOnDialogCancelListener(OnDialogCancelListener onCancelListener){
	    this.onCancelListener = onCancelListener;
	}

	public interface OnDialogCancelListener{
	    public void onDialogCancel(DialogInterface dialog);
	}
}
