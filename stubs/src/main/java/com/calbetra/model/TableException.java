// Stand-in for the host's TableException.
package com.calbetra.model;

public class TableException extends RuntimeException {
    public TableException(String message) {
        super(message);
    }
}
