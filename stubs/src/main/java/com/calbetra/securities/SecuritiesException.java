// Stand-in for the host's SecuritiesException.
package com.calbetra.securities;

public class SecuritiesException extends RuntimeException {
    public SecuritiesException(String message) {
        super(message);
    }
}
