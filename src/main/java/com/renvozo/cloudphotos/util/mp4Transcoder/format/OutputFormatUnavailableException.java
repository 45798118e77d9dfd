package com.renvozo.cloudphotos.util.mp4Transcoder.format;

/**
 * Thrown if the requested output format is not available.
 */
public class OutputFormatUnavailableException extends RuntimeException {
    public OutputFormatUnavailableException(String detailMessage) {
        super(detailMessage);
    }

}
