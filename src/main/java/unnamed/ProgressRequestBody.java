package unnamed;

import java.io.OutputStream;

public class ProgressRequestBody extends MultipartBodyEntity {

    private final ProgressListener3 listener;

    public ProgressRequestBody(ProgressListener3 listener) {
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream out) {
        ProgressOutputStream progressOutputStream = new ProgressOutputStream(this, out, listener);
        super.writeTo(progressOutputStream);
    }

}
