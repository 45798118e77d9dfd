package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.renvozo.libmtsns.Baidu.PlatformBaidu;
import com.renvozo.libmtsns.framwork.widget.SnsProgressDialog;

/**
 * 上传到百度网盘时的进度框，可取消时取消即停止回调上传结果
 */
public class BaiduShareDialog extends SnsProgressDialog {
    final PlatformBaidu platform;
    final BaiduShareParams req;

    public BaiduShareDialog(final PlatformBaidu platform, Activity context, boolean cancelable,
            final BaiduShareParams req) {
        super(context, cancelable, context.getString(StringResources.share_sending));
        this.platform = platform;
        this.req = req;
        setOnDialogCancelListener(new OnDialogCancelListener() {
            @Override
            public void onDialogCancel(DialogInterface dialog) {
                platform.cancel(req.getAction());
                platform.callbackCancelOnUI(req.getAction(), req.lPlatformActionListener);
            }
        });
    }

    @Override
    public void process() {
        platform.uploadImage(req);
    }
}
