// Stand-in for the host's data.Context (a value base or row; see context.ValueScope).
package com.calbetra.data;

public interface Context extends com.calbetra.query.QueryContext {
}
