package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class ViewHelper {

    /**
     * 对整棵view树设置是否把触摸事件分发给多个子view（false：同一时刻只响应一个控件，防止多个按钮被同时点击）
     */
    public static void applyToViewTree(ViewGroup viewGroup, boolean enabled) {
        if (viewGroup == null) {
            return;
        }
        viewGroup.setMotionEventSplittingEnabled(enabled);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                applyToViewTree((ViewGroup) child, enabled);
            }
        }
    }
}
