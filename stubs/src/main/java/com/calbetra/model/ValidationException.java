// Stand-in for the host's validation error: the message key of a refused value and its level.
package com.calbetra.model;

import com.calbetra.message.alerts.AlertLevel;

public class ValidationException extends RuntimeException {
    public enum Kind { PATTERN, RANGE, REQUIRED }

    private final AlertLevel level;

    public ValidationException(String message, Kind kind, String detail, Object[] arguments) {
        this(message, AlertLevel.ERROR, arguments);
    }

    public ValidationException(String message, AlertLevel level, Object[] arguments) {
        super(message);
        this.level = level;
    }

    public AlertLevel getLevel() {
        return level;
    }
}
