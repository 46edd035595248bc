// Stand-in for the host's ModelStateException.
package com.calbetra.model;

public class ModelStateException extends RuntimeException {
    public ModelStateException(String message) {
        super(message);
    }
}
