// Stand-in for the host's diagnostics.LogMessages call describer (see debug.CallDescriber).
package com.calbetra.diagnostics;

public class LogMessages extends com.calbetra.debug.CallDescriber {
    private LogMessages() {
    }
}
