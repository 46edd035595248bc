// Stand-in for the host's data.ValueBase (a value base or row; see context.ValueScope).
package com.calbetra.data;

public interface ValueBase extends com.calbetra.query.QueryNode {
}
