/*
 * Posted by BucketLoadTask after a load failure; its run body is empty, so posting it has no
 * visible effect.
 */
package unnamed;

class EmptyUiTask implements Runnable {
	final BucketLoadTask task;

	EmptyUiTask(BucketLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
	}
}
