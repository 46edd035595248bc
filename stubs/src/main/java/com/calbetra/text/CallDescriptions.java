// Stand-in for the host's text.CallDescriptions call describer (see debug.CallDescriber).
package com.calbetra.text;

public class CallDescriptions extends com.calbetra.debug.CallDescriber {
    private CallDescriptions() {
    }
}
