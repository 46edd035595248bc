// Stand-in for the host's util.Descriptions call describer (see debug.CallDescriber).
package com.calbetra.util;

public class Descriptions extends com.calbetra.debug.CallDescriber {
    private Descriptions() {
    }
}
