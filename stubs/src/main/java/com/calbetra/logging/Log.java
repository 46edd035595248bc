// Stand-in for the host's logging.Log logger registry (see logging.Loggers).
package com.calbetra.logging;

public class Log extends com.calbetra.logging.Loggers {
    private Log() {
    }
}
