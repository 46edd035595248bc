// Stand-in for the host's logging.Logs logger registry (see logging.Loggers).
package com.calbetra.logging;

public class Logs extends com.calbetra.logging.Loggers {
    private Logs() {
    }
}
