// Stand-in for the host's change.ChangeSet change list (see updates.ModelUpdates).
package com.calbetra.change;

public interface ChangeSet extends com.calbetra.outcome.Outcome {
}
