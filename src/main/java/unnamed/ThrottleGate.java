/*
 * Admits one holder at a time. A held gate can be taken over only after markTime was called at
 * least 600 ms earlier, and release reopens it. All state is guarded by a single lock.
 */
package unnamed;

public class ThrottleGate {
	private final Object mLock = new Object();

	private boolean mInUse = false;
	private long mLastTime = -1;

	public ThrottleGate() {
	}

	/**
	 * 尝试占坑（已占用时，需在标记时间600ms后才放行）
	 */
	public boolean tryAcquire() {
		synchronized (mLock) {
			if (!mInUse) {
				mInUse = true;
				return true;
			} else {
				if (-1 == mLastTime) {
					return false;
				}

				// If marked at 1000 ms, a call at 1599 ms is refused and one at 1600 ms succeeds,
				// clearing the mark.
				if (System.currentTimeMillis() - mLastTime < 600L) {
					return false;
				}

				mLastTime = -1;
				mInUse = true;
				return true;
			}
		}
	}

	/**
	 * 标记超时（上一个请求还在进行中，标记本次超时时间）
	 */
	public void markTime() {
		synchronized (mLock) {
			mLastTime = System.currentTimeMillis();
		}
	}

	/**
	 * 请求结束，释放占用
	 */
	public void release() {
		synchronized (mLock) {
			mLastTime = -1;
			mInUse = false;
		}
	}
}
