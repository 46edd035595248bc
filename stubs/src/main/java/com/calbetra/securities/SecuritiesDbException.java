// Stand-in for the host's SecuritiesDbException.
package com.calbetra.securities;

public class SecuritiesDbException extends SecuritiesDBException {
    public SecuritiesDbException(String message) {
        super(message);
    }
}
