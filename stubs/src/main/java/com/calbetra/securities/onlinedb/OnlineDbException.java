// Stand-in for the host's online securities database error under its other name (see OnlineDBException).
package com.calbetra.securities.onlinedb;

public class OnlineDbException extends OnlineDBException {
    public OnlineDbException(String message) {
        super(message);
    }
}
