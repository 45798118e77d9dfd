// Stand-in for the native com.renvozo.core.FilterJNI.decryptFile (libmt_realfilter): the maker's cipher for effect
// package plists is not known, so the packages served here are stored plain and the file's text is handed back as is.
package stubshadows;

import com.renvozo.core.FilterJNI;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FilterJNI.class)
public class ShadowFilterJNI {
    @Implementation
    protected static String decryptFile(String resPath) {
        try {
            return new String(Files.readAllBytes(Paths.get(resPath)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
