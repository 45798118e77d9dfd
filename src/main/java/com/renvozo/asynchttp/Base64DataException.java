package com.renvozo.asynchttp;

import java.io.IOException;

/**
 * Signals that an error has been reached unexpectedly while decoding data which
 * has been encoded with Base64.
 */
public class Base64DataException extends IOException {

    private static final long serialVersionUID = -7638333328276321930L;

    /**
     * Constructs a Base64DataException with the specified detail message.
     * 
     * @param message the detail message for this exception.
     */
    public Base64DataException(String message) {
        super(message);
    }
}
