package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform;

/**
 * 人人网上传照片，text为照片描述
 */
public class RenrenPhotoShareParams extends Platform.ShareParams {

    // 人人网的动作码不在代码中，取各平台编号之后空着的11xxx
    @Override
    public int getAction() {
        return 11001;
    }
}
