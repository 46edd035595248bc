// Stand-in for the host's NodeAccessException: a failed node lookup, one kind of ModelException.
package com.calbetra.model;

public class NodeAccessException extends ModelException {
    public NodeAccessException(String message) {
        super(message, new Object[0]);
    }
}
