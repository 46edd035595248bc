// Stand-in for the host's TransactionException.
package com.calbetra.transaction;

public class TransactionException extends RuntimeException {
    public TransactionException(String message) {
        super(message);
    }
}
