/*
 * Checked exception for image input arguments that are not accepted; its constructors pass message
 * and cause to Exception.
 */
package com.renvozo.library.renderarch.arch.input.image.exception;

public class MTImageIllegalArgumentException extends Exception {
    public MTImageIllegalArgumentException() {
    }

    public MTImageIllegalArgumentException(String message) {
        super(message);
    }

    public MTImageIllegalArgumentException(String message, Throwable cause) {
        super(message, cause);
    }

    public MTImageIllegalArgumentException(Throwable cause) {
        super(cause);
    }
}
