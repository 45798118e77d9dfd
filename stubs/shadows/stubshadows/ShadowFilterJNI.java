// Stand-in for the native filter library behind com.renvozo.core.FilterJNI (libmt_realfilter): decryptFile reads
// the effect config at the path it is given (an "assets/..." path inside the app, else a file), whose text is
// plain here; the other natives keep Robolectric's default answers (no native filter runs).
package stubshadows;

import com.renvozo.core.FilterJNI;
import java.io.FileInputStream;
import java.io.InputStream;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FilterJNI.class)
public class ShadowFilterJNI {
    @Implementation
    protected static String decryptFile(String resPath) {
        try (InputStream in = resPath.startsWith("assets/")
                ? RuntimeEnvironment.getApplication().getAssets().open(resPath.substring(7))
                : new FileInputStream(resPath)) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
