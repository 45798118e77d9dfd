/*
 * Finishes the given international-code activity when run, letting the close be posted or
 * scheduled elsewhere.
 */
package com.renvozo.account.activity;

class FinishRunnable implements Runnable{

    final MobilePhoneInternationalCodeActivity activity;

    FinishRunnable(MobilePhoneInternationalCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
