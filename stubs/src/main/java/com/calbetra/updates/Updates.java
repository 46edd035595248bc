// Stand-in for the host's updates.Updates change list (see updates.ModelUpdates).
package com.calbetra.updates;

public interface Updates extends com.calbetra.outcome.Outcome {
}
