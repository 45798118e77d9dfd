/*
 * Decides whether a loaded LogEntity is uploaded; false ends the upload without any request.
 */
package com.renvozo.library.analytics.network;

import com.renvozo.library.analytics.entity.LogEntity;

public interface UploadFilter {
    boolean shouldUpload(LogEntity logEntity);
}
