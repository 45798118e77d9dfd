/*
 * Request body that reports upload progress by routing its multipart write through a
 * ProgressOutputStream.
 */
package unnamed;

import java.io.OutputStream;

public class ProgressRequestBody extends MultipartBodyEntity {

    private final ByteProgressListener listener;

    public ProgressRequestBody(ByteProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream out) {
        // A new wrapper is made on each call, so each write counts from zero.
        ProgressOutputStream progressOutputStream = new ProgressOutputStream(this, out, listener);
        super.writeTo(progressOutputStream);
    }

}
