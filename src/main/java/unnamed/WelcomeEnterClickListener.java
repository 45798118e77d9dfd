package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.view.View;

import com.renvozo.boxxcam.activity.MainActivity;
import com.renvozo.boxxcam.activity.WelcomeActivity;

/**
 * 点击“进入”：按钮动画结束后打开首页并关闭欢迎页
 */
public class WelcomeEnterClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    public WelcomeEnterClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        WelcomeActivity.getEnterAnimView(activity).animate().scaleX(1.2f).scaleY(1.2f).alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.finish();
                    }
                });
    }
}
