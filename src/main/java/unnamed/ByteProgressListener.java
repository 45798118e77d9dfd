package unnamed;

public interface ByteProgressListener {

    public void onProgress(long currentBytes, long totalBytes);

}
