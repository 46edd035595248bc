// Stand-in for the host's Base (a value base or row; see ValueScope).
package com.calbetra.context;

public interface Base extends com.calbetra.data.ValueBase {
}
