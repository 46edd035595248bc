// Stand-in for the host's document action error.
package com.calbetra.fk.api.action;

public class ActionException extends RuntimeException {
    public ActionException(String message, Throwable cause) {
        super(message, cause);
    }
}
