// Stand-in for the host's import error.
package com.calbetra.imports.errors;

public class ImportException extends RuntimeException {
    public ImportException(String message) {
        super(message);
    }
}
