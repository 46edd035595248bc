// Stand-in for the host's value.Context (a value base or row; see context.ValueScope).
package com.calbetra.value;

public interface Context extends com.calbetra.context.Scope {
}
