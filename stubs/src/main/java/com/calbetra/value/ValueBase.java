// Stand-in for the host's value.ValueBase (a value base or row; see context.ValueScope).
package com.calbetra.value;

public interface ValueBase extends com.calbetra.context.ModelRequest {
}
