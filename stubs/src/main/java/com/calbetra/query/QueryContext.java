// Stand-in for the host's query.QueryContext (a value base or row; see context.ValueScope).
package com.calbetra.query;

public interface QueryContext extends com.calbetra.context.Scope {
}
