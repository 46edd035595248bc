// Stand-in for the host's log.Loggers logger registry (see logging.Loggers).
package com.calbetra.log;

public class Loggers extends com.calbetra.logging.Loggers {
    private Loggers() {
    }
}
