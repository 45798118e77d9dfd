package unnamed;

public interface RenderProgressListener {
	
	void onProgress(float progress);
	
}
