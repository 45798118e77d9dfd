package com.renvozo.cloudphotos.util.mp4Transcoder.engine;

import android.annotation.TargetApi;
import android.os.Build;

/**
 * Thrown if the selected output format has an invalid configuration.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class InvalidOutputFormatException extends RuntimeException {
    public InvalidOutputFormatException(String detailMessage) {
        super(detailMessage);
    }

}
