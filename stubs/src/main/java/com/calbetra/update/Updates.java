// Stand-in for the host's update.Updates change list (see updates.ModelUpdates).
package com.calbetra.update;

public interface Updates extends com.calbetra.updates.Updates, com.calbetra.change.ChangeSet {
}
