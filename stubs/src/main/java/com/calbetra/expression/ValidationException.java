// Stand-in for the host's expression error: a text that doesn't parse or a function call that its function refuses.
package com.calbetra.expression;

public class ValidationException extends RuntimeException {
    public ValidationException(String message, int line, int column) {
        super(message + " at " + line + ":" + column);
    }
}
