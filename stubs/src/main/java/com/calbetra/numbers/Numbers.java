// Stand-in for the host's numbers.Numbers (see math.Arithmetic).
package com.calbetra.numbers;

public final class Numbers extends com.calbetra.math.Arithmetic {
    private Numbers() {
    }
}
