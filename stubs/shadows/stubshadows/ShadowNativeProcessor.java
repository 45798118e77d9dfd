// Stand-in for the analytics SDK's native library ana-sdk (NativeProcessor.nativeProcess), which encrypts the
// serialized upload log with the app's keys: a plain stand-in that hands the log on unencrypted, as the local
// upload server reads it.
package stubshadows;

import android.content.Context;
import com.renvozo.library.analytics.dataprocessor.NativeProcessor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeProcessor.class)
public class ShadowNativeProcessor {
    @Implementation
    protected static byte[] nativeProcess(Context context, String appKey, int type, String requestId, String publicKey,
            byte[] data, int flag) {
        return data;
    }
}
