/*
 * Abstract contract for fragment-manager operations on support-library fragments: finding
 * fragments by tag or in a Bundle, storing fragments and saving their state, checking pending
 * transactions and saved state, dispatching configuration changes and dumping state to a writer.
 * It holds no fields or implementation.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class FragmentManagerBridge {
	public abstract FragmentTransaction2 getLoaderManager();

	public abstract boolean hasPendingTransactions();

	public abstract void dispatchConfigChange(int id, int flags);

	public abstract Fragment findFragmentByTag(String tag);

	public abstract Fragment getFragment(Bundle bundle, String key);

	public abstract SavedFragmentState saveFragmentState(Fragment fragment);

	public abstract boolean isStateSaved();

	public abstract void dumpState(String prefix, FileDescriptor fd,
			PrintWriter writer, String[] args);

	public abstract void putFragment(Bundle bundle, String key,
			Fragment fragment);
}
