// Stand-in for the host's ModelRequest (a value base or row; see ValueScope).
package com.calbetra.context;

public interface ModelRequest extends Scope {
}
