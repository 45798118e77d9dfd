/*
 * Callback for a chosen bucket, passing its id, display name and path as strings.
 */
package unnamed;

public interface BucketSelectListener {
	public void onBucketSelected(String bucketId, String bucketDisplayName,
			String path);
}
