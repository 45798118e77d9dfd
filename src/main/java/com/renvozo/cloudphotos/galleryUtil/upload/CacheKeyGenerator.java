/*
 * Keys the storage SDK's resumable-upload records by the local file's absolute path, ignoring the
 * key the SDK passes in.
 */
package com.renvozo.cloudphotos.galleryUtil.upload;

import com.qiniu.android.storage.KeyGenerator;

import java.io.File;

final class CacheKeyGenerator implements KeyGenerator {
    @Override
    public String gen(final String s, final File file) {
        return file.getAbsolutePath();
    }
}
