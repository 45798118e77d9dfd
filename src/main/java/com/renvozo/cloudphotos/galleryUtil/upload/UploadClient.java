/*
 * Holds one process-wide storage-SDK UploadManager and rebuilds it when the requested mode or app
 * id changes. One of the init methods must run before uploadFileByPath or uploadBytes, since
 * client stays null until then; isReady reports that. The MODE_MEITU client pins a zone to a fixed
 * host list, sets a chunk size and keeps its recorder in a static field that deleteRecorderKey
 * works on, while the MODE_QINIU client builds a fresh recorder that is not kept.
 */
package com.renvozo.cloudphotos.galleryUtil.upload;

import android.text.TextUtils;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.io.IOException;

public class UploadClient {
    private static int MODE_MEITU = 0;
    private static int MODE_QINIU = 1;
    private static int mode = UploadClient.MODE_MEITU;
    private static UploadManager client;
    private static String appId;
    private static Recorder recorder;

    static {
        UploadClient.client = null;
        UploadClient.appId = null;
        UploadClient.recorder = null;
    }

    public static void initQiniuClient() {
        // The first call always builds because client starts null; later calls rebuild only when
        // switching from MODE_MEITU.
        if (UploadClient.client == null || UploadClient.mode != UploadClient.MODE_QINIU) {
            UploadClient.mode = UploadClient.MODE_QINIU;
            FileRecorder fileRecorder = null;
            try {
                fileRecorder = new FileRecorder(BaseApplication.getAppInstance().getFilesDir() + "/QiniuAndroid");
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
            final CacheKeyGenerator cacheKeyGenerator = new CacheKeyGenerator();
            final Configuration config = new Configuration.Builder().recorder(fileRecorder, cacheKeyGenerator).connectTimeout(5).responseTimeout(10).build();
            UploadClient.client = new UploadManager(config);
        }
    }

    public static void initMeituClient(final String appId) {
        // appId is only dereferenced when a client exists in MODE_MEITU, which means an earlier
        // call here stored it.
        if (UploadClient.client == null || UploadClient.mode != UploadClient.MODE_MEITU || !UploadClient.appId.equals(appId)) {
            UploadClient.mode = UploadClient.MODE_MEITU;
            Debug.debug("initMeituUpload " + appId);
            UploadClient.appId = appId;
            // Resolve the upload host to a fixed address list.
            final ServiceAddress hosts = new ServiceAddress(UploadClient.appId, new String[] { "203.0.113.10" });
            final Zone resolver = new Zone(hosts, hosts);
            // The recorder is created once and reused across app-id changes.
            if (UploadClient.recorder == null) {
                try {
                    UploadClient.recorder = new FileRecorder(BaseApplication.getAppInstance().getFilesDir() + "/QiniuAndroid");
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            final RecorderKeyGenerator recorderKeyGenerator = new RecorderKeyGenerator();
            // 524288 bytes is 512 KiB per chunk.
            final Configuration config = new Configuration.Builder().chunkSize(524288).recorder(UploadClient.recorder, recorderKeyGenerator).connectTimeout(5).responseTimeout(10).zone(resolver).build();
            UploadClient.client = new UploadManager(config);
        }
    }

    public static boolean isReady() {
        return UploadClient.client != null;
    }

    public static void uploadFileByPath(final String s, final String s2, final String s3, final UpCompletionHandler completionHandler, final UploadOptions uploadOptions) {
        UploadClient.client.put(s, s2, s3, completionHandler, uploadOptions);
    }

    public static void uploadBytes(final byte[] array, final String s, final String s2, final UpCompletionHandler completionHandler, final UploadOptions uploadOptions) {
        UploadClient.client.put(array, s, s2, completionHandler, uploadOptions);
    }

    public static void deleteRecorderKey(final String str) {
        Debug.error("deleteRecorderKey " + str);
        // An empty or null key, or no stored recorder (for example when only MODE_QINIU was
        // initialized), makes this a no-op.
        if (!TextUtils.isEmpty(str) && UploadClient.recorder != null) {
            UploadClient.recorder.del(str);
        }
    }
}
