package unnamed;

import android.view.View;

/**
 * 对话框按钮监听接口
 */

public interface DialogActionListener {
    /**
     * 取消按钮点击回调
     *
     * @param v 按钮自身引用
     */
    void onCancel(View v);

    /**
     * 确定按钮点击回调
     *
     * @param v 按钮自身引用
     */
    void onConfirm(View v);
}
