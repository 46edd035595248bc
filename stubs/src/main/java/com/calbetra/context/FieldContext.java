// Stand-in for the host's FieldContext (a value base or row; see ValueScope).
package com.calbetra.context;

public interface FieldContext extends Scope {
}
