// Stand-in for the host's refused import value: where it was, the value expected and the one found.
package com.calbetra.imports.errors;

import com.calbetra.imports.Location;

public class ImportValueException extends ImportException {
    private final Location location;
    private Object expectedValue;
    private Object actualValue;

    public ImportValueException(Location location, String message) {
        super(message);
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public Object getExpectedValue() {
        return expectedValue;
    }

    public void setExpectedValue(Object expectedValue) {
        this.expectedValue = expectedValue;
    }

    public Object getActualValue() {
        return actualValue;
    }

    public void setActualValue(Object actualValue) {
        this.actualValue = actualValue;
    }
}
