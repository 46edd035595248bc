// Stand-in for the host's diagnostics.Diagnostics call describer (see debug.CallDescriber).
package com.calbetra.diagnostics;

public class Diagnostics extends com.calbetra.debug.CallDescriber {
    private Diagnostics() {
    }
}
