// Stand-in for the host's logging.Logging logger registry (see logging.Loggers).
package com.calbetra.logging;

public class Logging extends com.calbetra.logging.Loggers {
    private Logging() {
    }
}
