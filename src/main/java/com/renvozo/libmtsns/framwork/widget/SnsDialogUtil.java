/*
 * Builds a progress dialog from the library's theme and layout. It shows the message text only
 * when one is given. Outside touches never dismiss it, while cancelling with the back key follows
 * touchCancel.
 */
package com.renvozo.libmtsns.framwork.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import unnamed.LayoutResIds;
import unnamed.ProgressWebIds;
import unnamed.ThemeResIds;

public class SnsDialogUtil {
	public static Dialog createRoundDialog(Context context, String message,
			boolean touchCancel) {
		Dialog dialog = new Dialog(context, ThemeResIds.sns_progressdialog);
		dialog.setCancelable(touchCancel);
		dialog.setContentView(LayoutResIds.lib_sns_progress_dialog);
		
		TextView tx_b = (TextView) dialog.findViewById(ProgressWebIds.txt_progress);
		// A null message sets the text view to GONE so it takes no space in the layout.
		if(message != null){
			tx_b.setText(message);
			tx_b.setVisibility(View.VISIBLE);
		}else{
			tx_b.setVisibility(View.GONE);
		}
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
