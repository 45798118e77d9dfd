/*
 * Forwards each written byte to the wrapped stream and reports the running total, with the owning
 * body's content length, to an optional listener.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ProgressOutputStream extends FilterOutputStream {

    final ProgressRequestBody owner;

    private final ByteProgressListener listener;

    /**
     * Counts only bytes written through this stream, starting at zero.
     */
    private long bytesWritten;

    public ProgressOutputStream(ProgressRequestBody progressRequestBody, OutputStream out,
                                ByteProgressListener listener) {
        super(out);
        owner = progressRequestBody;
        this.listener = listener;
        bytesWritten = 0;
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        // Writes the whole range in one call instead of FilterOutputStream's byte-by-byte default,
        // then adds count to the total.
        out.write(buffer, offset, count);
        bytesWritten += count;
        if (listener != null) {
            listener.onProgress(bytesWritten, owner.getContentLength());
        }
    }

    @Override
    public void write(int oneByte) throws IOException {
        out.write(oneByte);
        bytesWritten++;
        if (listener != null) {
            listener.onProgress(bytesWritten, owner.getContentLength());
        }
    }

}
