/*
 * Callback contract for being told when a launch record is created or ended.
 */
package com.renvozo.library.analytics.core.launch;

import com.renvozo.library.analytics.entity.LaunchEntity;

public interface LaunchObserver {

    void onLaunchCreated(LaunchEntity launch);
    void onLaunchEnded(LaunchEntity launch);

}
