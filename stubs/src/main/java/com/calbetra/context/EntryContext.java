// Stand-in for the host's EntryContext (a value base or row; see ValueScope).
package com.calbetra.context;

public interface EntryContext extends Scope {
}
