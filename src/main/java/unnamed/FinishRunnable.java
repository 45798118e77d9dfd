/*
 * Lets ApiCallback queue dismissLoading on its handler's thread, behind earlier messages.
 */
package unnamed;

class FinishRunnable implements Runnable {

    final ApiCallback owner;

    FinishRunnable(ApiCallback apiCallback) {
        owner = apiCallback;
    }

    @Override
    public void run() {
        owner.dismissLoading();
    }
}
