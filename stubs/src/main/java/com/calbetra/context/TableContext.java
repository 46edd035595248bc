// Stand-in for the host's TableContext (a value base or row; see ValueScope).
package com.calbetra.context;

public interface TableContext extends Scope {
}
