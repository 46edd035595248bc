// Stand-in for the host's query.QueryNode (a value base or row; see context.ValueScope).
package com.calbetra.query;

public interface QueryNode extends com.calbetra.context.Scope {
}
