// Stand-in for the host's changes.ChangeSet change list (see updates.ModelUpdates).
package com.calbetra.changes;

public interface ChangeSet extends com.calbetra.outcome.Outcome {
}
