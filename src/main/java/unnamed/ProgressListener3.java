package unnamed;

public interface ProgressListener3 {

    public void onProgress(long currentBytes, long totalBytes);

}
