package com.renvozo.cloudphotos.galleryUtil.upload;

import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.io.IOException;

import unnamed.bsa;
import unnamed.bsb;
import unnamed.btm;
import unnamed.bto;
import unnamed.btu;
import unnamed.bub;
import unnamed.bue;
import unnamed.buj;
import unnamed.bum;

public class UploadClient {
    private static int MODE_MEITU = 0;
    private static int MODE_QINIU = 1;
    private static int mode = UploadClient.MODE_MEITU;
    private static bue client;
    private static String appId;
    private static btu recorder;

    static {
        UploadClient.client = null;
        UploadClient.appId = null;
        UploadClient.recorder = null;
    }

    public static void initQiniuClient() {
        if (UploadClient.client == null || UploadClient.mode != UploadClient.MODE_QINIU) {
            UploadClient.mode = UploadClient.MODE_QINIU;
            bum fileRecorder = null;
            try {
                fileRecorder = new bum(BaseApplication.getAppInstance().getFilesDir() + "/QiniuAndroid");
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
            final CacheKeyGenerator cacheKeyGenerator = new CacheKeyGenerator();
            final btm config = new bto().a(fileRecorder, cacheKeyGenerator).b(5).c(10).a();
            UploadClient.client = new bue(config);
        }
    }

    public static void initMeituClient(final String appId) {
        if (UploadClient.client == null || UploadClient.mode != UploadClient.MODE_MEITU || !UploadClient.appId.equals(appId)) {
            UploadClient.mode = UploadClient.MODE_MEITU;
            Debug.debug("initMeituUpload " + appId);
            UploadClient.appId = appId;
            // Resolve the upload host to a fixed address list.
            final bsa hosts = new bsa(UploadClient.appId, new String[] { "203.0.113.10" });
            final bsb resolver = new bsb(hosts, hosts);
            if (UploadClient.recorder == null) {
                try {
                    UploadClient.recorder = new bum(BaseApplication.getAppInstance().getFilesDir() + "/QiniuAndroid");
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            final RecorderKeyGenerator recorderKeyGenerator = new RecorderKeyGenerator();
            final btm config = new bto().a(524288).a(UploadClient.recorder, recorderKeyGenerator).b(5).c(10).a(resolver).a();
            UploadClient.client = new bue(config);
        }
    }

    public static void uploadFileByPath(final String s, final String s2, final String s3, final bub completionHandler, final buj uploadOptions) {
        UploadClient.client.a(s, s2, s3, completionHandler, uploadOptions);
    }

    public static void uploadBytes(final byte[] array, final String s, final String s2, final bub completionHandler, final buj uploadOptions) {
        UploadClient.client.a(array, s, s2, completionHandler, uploadOptions);
    }

    public static void deleteRecorderKey(final String str) {
        Debug.error("deleteRecorderKey " + str);
        if (!TextUtils.isEmpty(str) && UploadClient.recorder != null) {
            UploadClient.recorder.b(str);
        }
    }
}
