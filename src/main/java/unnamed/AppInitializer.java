package unnamed;

import android.content.Context;
import android.os.Environment;

import com.renvozo.boxxcam.app.BoxxCam;

import java.io.File;

/**
 * 启动页中的初始化：检查特效模块的本地库，准备照片的存储目录
 */
public class AppInitializer {
    private static AppInitializer instance;
    private final Context context;

    private AppInitializer() {
        context = BoxxCam.getInstance().getApplicationContext();
    }

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    /**
     * 校验APK并用颜色表检查本地特效库
     */
    public void initConfig() {
        new NdkColorChecker().checkNdkColor(context);
    }

    /**
     * 建立照片的存储目录 /WNXJ
     */
    public void initData() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = new File(Environment.getExternalStorageDirectory(), "WNXJ");
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }
}
