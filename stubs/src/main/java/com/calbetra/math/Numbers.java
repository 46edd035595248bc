// Stand-in for the host's math.Numbers (see math.Arithmetic).
package com.calbetra.math;

public final class Numbers extends com.calbetra.math.Arithmetic {
    private Numbers() {
    }
}
