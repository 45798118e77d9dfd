package unnamed;

public interface ProgressListener2 {
	
	void onProgress(float progress);
	
}
