// Stand-in for the host's import location: the source path of an imported value and what was wrong there.
package com.calbetra.imports;

public class Location {
    private final String path;
    private final String message;

    public Location(String path, String message) {
        this.path = path;
        this.message = message;
    }

    public String getPath() {
        return path;
    }

    public String getMessage() {
        return message;
    }
}
