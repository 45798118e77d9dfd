/*
 * Base unchecked exception for EGL failures; its constructors pass message and cause to
 * RuntimeException.
 */
package com.renvozo.library.renderarch.gles.exception;

public class MTEglRuntimeException extends RuntimeException {
    public MTEglRuntimeException() {
    }

    public MTEglRuntimeException(String message) {
        super(message);
    }

    public MTEglRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public MTEglRuntimeException(Throwable cause) {
        super(cause);
    }
}
