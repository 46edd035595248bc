// Stand-in for the host's ContextException: a row or value base that can't be used.
package com.calbetra.context;

public class ContextException extends RuntimeException {
    public ContextException(String message) {
        super(message);
    }
}
