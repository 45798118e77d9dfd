// Stand-in for the device's activity manager: like a phone, it reports the app's own task as the running one
// (Robolectric's own answers with no task at all) until a test sets the tasks itself.
package stubshadows;

import android.app.ActivityManager;
import android.content.ComponentName;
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
}
