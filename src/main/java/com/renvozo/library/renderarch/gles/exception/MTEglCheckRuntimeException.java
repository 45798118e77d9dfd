/*
 * Unchecked EGL failure that also carries the numeric EGL error code. Callers can compare it with
 * the constants EGL_BAD_CONFIG and EGL_BAD_MATCH. Each constructor pairs the code with the usual
 * message and cause options of its parent.
 */
package com.renvozo.library.renderarch.gles.exception;

public class MTEglCheckRuntimeException extends MTEglRuntimeException {

    public static final int EGL_BAD_CONFIG = 0x3005;
    public static final int EGL_BAD_MATCH = 0x3009;

    /**
     * Set by every constructor and read through getEglErrorCode.
     */
    private int eglErrorCode;

    public MTEglCheckRuntimeException(int eglErrorCode) {
        this.eglErrorCode = eglErrorCode;
    }

    public MTEglCheckRuntimeException(int eglErrorCode, String message) {
        super(message);
        this.eglErrorCode = eglErrorCode;
    }

    public MTEglCheckRuntimeException(int eglErrorCode, String message, Throwable cause) {
        super(message, cause);
        this.eglErrorCode = eglErrorCode;
    }

    public MTEglCheckRuntimeException(int eglErrorCode, Throwable cause) {
        super(cause);
        this.eglErrorCode = eglErrorCode;
    }

    public int getEglErrorCode() {
        return this.eglErrorCode;
    }
}
