// Stand-in for the host's SecuritiesDBException.
package com.calbetra.securities;

public class SecuritiesDBException extends SecuritiesException {
    public SecuritiesDBException(String message) {
        super(message);
    }
}
