/*
 * Closes the AddAvatarActivity it was built with when any view it is attached to is clicked.
 */
package com.renvozo.account.activity;

import android.view.View;

class AddAvatarCloseListener implements View.OnClickListener {

    final AddAvatarActivity activity;

    AddAvatarCloseListener(AddAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
