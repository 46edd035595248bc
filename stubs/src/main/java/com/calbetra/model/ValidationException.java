// Stand-in for the host's validation error: the message key of a refused value, its kind or level, detail and arguments.
package com.calbetra.model;

import com.calbetra.message.alerts.AlertLevel;

public class ValidationException extends RuntimeException {
    public enum Kind { PATTERN, RANGE, REQUIRED }

    private final Kind kind;
    private final AlertLevel level;
    private final String detail;
    private final Object[] arguments;

    public ValidationException(String message, Kind kind, String detail, Object[] arguments) {
        super(message);
        this.kind = kind;
        this.level = AlertLevel.ERROR;
        this.detail = detail;
        this.arguments = arguments;
    }

    public ValidationException(String message, AlertLevel level, Object[] arguments) {
        super(message);
        this.kind = null;
        this.level = level;
        this.detail = null;
        this.arguments = arguments;
    }

    public Kind getKind() {
        return kind;
    }

    public AlertLevel getLevel() {
        return level;
    }

    public String getDetail() {
        return detail;
    }

    public Object[] getArguments() {
        return arguments;
    }
}
