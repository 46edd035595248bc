// Stand-in for the host's ModelException: a message key with its arguments.
package com.calbetra.model;

public class ModelException extends RuntimeException {
    private final Object[] arguments;

    public ModelException(String key, Object[] arguments) {
        super(key);
        this.arguments = arguments;
    }

    public Object[] getArguments() {
        return arguments;
    }
}
