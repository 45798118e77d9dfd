// Stand-in for the device's activity manager: like a phone, it reports the app's own task as the running one
// (Robolectric's own answers with no task at all) until a test sets the tasks itself, and its GPU supports
// OpenGL ES 2.0 (Robolectric's reports none) until a test sets the configuration itself.
package stubshadows;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.pm.ConfigurationInfo;
import java.util.Collections;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@Implements(ActivityManager.class)
public class ShadowDeviceActivityManager extends ShadowActivityManager {
    @Implementation
    @Override
    protected List<ActivityManager.RunningTaskInfo> getRunningTasks(int maxNum) {
        List<ActivityManager.RunningTaskInfo> tasks = super.getRunningTasks(maxNum);
        if (!tasks.isEmpty()) return tasks;
        ActivityManager.RunningTaskInfo own = new ActivityManager.RunningTaskInfo();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        own.topActivity = own.baseActivity = new ComponentName(pkg, pkg);
        own.numActivities = 1;
        return Collections.singletonList(own);
    }

    @Implementation
    @Override
    protected ConfigurationInfo getDeviceConfigurationInfo() {
        ConfigurationInfo info = super.getDeviceConfigurationInfo();
        if (info == null) info = new ConfigurationInfo();
        if (info.reqGlEsVersion == 0) info.reqGlEsVersion = 0x20000;
        return info;
    }
}
