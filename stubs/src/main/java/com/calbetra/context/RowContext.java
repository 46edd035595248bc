// Stand-in for the host's RowContext (a value base or row; see ValueScope).
package com.calbetra.context;

public interface RowContext extends Scope {
}
