// Stand-in for the host's Context (a value base or row; see ValueScope).
package com.calbetra.context;

public interface Context extends com.calbetra.data.Context {
}
