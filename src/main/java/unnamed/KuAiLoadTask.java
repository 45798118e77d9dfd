/*
 * Runnable that calls loadTextures on the KuAiFilter it was given, each run.
 */
package unnamed;

class KuAiLoadTask implements Runnable {
    final KuAiFilter filter;

    KuAiLoadTask(KuAiFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.loadTextures();
    }
}
