// Stand-in for the host's ValidationContext: where in an expression's text a function call stands.
package com.calbetra.expression;

public class ValidationContext {
    private final int line;
    private final int column;

    public ValidationContext(int line, int column) {
        this.line = line;
        this.column = column;
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }
}
