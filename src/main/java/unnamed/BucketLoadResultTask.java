/*
 * Runs after BucketImageLoadTask finishes and applies the loaded image list to that task's
 * fragment.
 */
package unnamed;

import java.util.List;

class BucketLoadResultTask implements Runnable {
  final BucketImageLoadTask task;
  final List list;

  BucketLoadResultTask(BucketImageLoadTask task, List list) {
    this.task = task;
    this.list = list;
  }

  @Override
  public void run() {
    // An empty or null result leaves the cleared list in place, but loading is still hidden.
    if (list != null && !list.isEmpty()) {
      task.fragment.items = list;
      task.fragment.adapter.notifyDataSetChanged();
    }
    task.fragment.hideLoading();
  }
}
