// Stand-in for the host's DataException.
package com.calbetra.data;

public class DataException extends RuntimeException {
    public DataException(String message) {
        super(message);
    }
}
