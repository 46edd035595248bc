// Stand-in for the host's debug.DebugText call describer (see debug.CallDescriber).
package com.calbetra.debug;

public class DebugText extends com.calbetra.debug.CallDescriber {
    private DebugText() {
    }
}
