// Stand-in for the phone's media profiles behind android.media.CameraProfile (native in Robolectric, which reports no
// levels): each camera has the three JPEG quality levels low/medium/high of a phone's media_profiles.xml.
package stubshadows;

import android.media.CameraProfile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CameraProfile.class)
public class ShadowDeviceCameraProfile {
    private static final int[] LEVELS = {70, 85, 95};

    @Implementation
    protected static void native_init() {
    }

    @Implementation
    protected static int native_get_num_image_encoding_quality_levels(int cameraId) {
        return LEVELS.length;
    }

    @Implementation
    protected static int native_get_image_encoding_quality_level(int cameraId, int index) {
        return LEVELS[index];
    }
}
