// Stand-in for the host's action error: a message key with its arguments.
package com.calbetra.model.action;

public class ActionException extends com.calbetra.model.ModelException {
    public ActionException(String key, Object[] arguments) {
        super(key, arguments);
    }
}
