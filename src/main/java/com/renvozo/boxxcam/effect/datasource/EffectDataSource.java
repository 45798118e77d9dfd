package com.renvozo.boxxcam.effect.datasource;

import java.util.ArrayList;
import java.util.List;

import unnamed.EffectCloudManager;
import unnamed.EffectGroup;

/**
 * The effect groups found on this device, read once and kept until {@link #release()}.
 */
public class EffectDataSource {
    private static List<EffectGroup> groups;

    public static synchronized List<EffectGroup> getGroups() {
        if (groups == null) {
            groups = new ArrayList<>(EffectCloudManager.getInstance().loadLocalGroups());
        }
        return groups;
    }

    public static synchronized void release() {
        groups = null;
    }
}
