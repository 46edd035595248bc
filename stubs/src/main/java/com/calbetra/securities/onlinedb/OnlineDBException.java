// Stand-in for the host's online securities database error.
package com.calbetra.securities.onlinedb;

public class OnlineDBException extends RuntimeException {
    public OnlineDBException(String message) {
        super(message);
    }
}
