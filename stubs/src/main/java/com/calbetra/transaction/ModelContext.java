// Stand-in for the host's transaction.ModelContext (a value base or row; see context.ValueScope).
package com.calbetra.transaction;

public interface ModelContext extends com.calbetra.context.Scope {
}
