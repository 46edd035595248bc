// Stand-in for the host's transaction.Transaction (a value base or row; see context.ValueScope).
package com.calbetra.transaction;

public interface Transaction extends com.calbetra.context.Scope {
}
