// Stand-in for the host's NodeAccessException.
package com.calbetra.model;

public class NodeAccessException extends RuntimeException {
    public NodeAccessException(String message) {
        super(message);
    }
}
