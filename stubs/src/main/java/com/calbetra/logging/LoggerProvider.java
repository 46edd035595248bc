// Stand-in for the host's logging.LoggerProvider logger registry (see logging.Loggers).
package com.calbetra.logging;

public class LoggerProvider extends com.calbetra.logging.Loggers {
    private LoggerProvider() {
    }
}
