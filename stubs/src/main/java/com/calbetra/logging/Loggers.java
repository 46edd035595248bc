// Stand-in for the host's logger registry: hands out log4j loggers by area; the other logger names extend it.
package com.calbetra.logging;

import org.apache.log4j.Logger;

public class Loggers {
    protected Loggers() {
    }

    public static Logger getLogger(String name) {
        return Logger.getLogger("com.calbetra." + name);
    }

    public static Logger getLogger() {
        return getLogger("general");
    }

    public static Logger general() {
        return getLogger("general");
    }

    public static Logger getModelLogger() {
        return getLogger("model");
    }

    public static Logger model() {
        return getModelLogger();
    }

    public static Logger modelLogger() {
        return getModelLogger();
    }

    public static Logger getChangeFunctionLogger() {
        return getLogger("changeFunction");
    }

    public static Logger getDataLogger() {
        return getLogger("data");
    }

    public static Logger getErrorLogger() {
        return getLogger("error");
    }

    public static Logger getExpressionLogger() {
        return getLogger("expression");
    }

    public static Logger getValidationLogger() {
        return getLogger("validation");
    }

    public static Logger getParameterLogger() {
        return getLogger("parameter");
    }

    public static Logger getImportLogger() {
        return getLogger("import");
    }

    public static Logger importLogger() {
        return getImportLogger();
    }

    public static Logger searchLogger() {
        return getLogger("search");
    }

    public static Logger securities() {
        return getLogger("securities");
    }

    public static Logger versions() {
        return getLogger("versions");
    }

    public static Logger taxStatementLogger() {
        return getLogger("taxStatement");
    }
}
