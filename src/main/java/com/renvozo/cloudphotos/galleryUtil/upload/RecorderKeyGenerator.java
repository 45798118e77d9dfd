package com.renvozo.cloudphotos.galleryUtil.upload;

import java.io.File;

import unnamed.btt;

final class RecorderKeyGenerator implements btt {
    @Override
    public String gen(final String s, final File file) {
        return file.getAbsolutePath();
    }
}
