// Stand-in for the host's NoSuchContextException: a value asked for outside the rows of its table.
package com.calbetra.model;

public class NoSuchContextException extends com.calbetra.context.ContextException {
    public NoSuchContextException(String message) {
        super(message);
    }
}
