// Stand-in for the host's ActionFeedback, the change list of an action run from a session (see updates.ModelUpdates).
package com.calbetra.fk.impl.action;

import com.calbetra.updates.ModelUpdates;

public class ActionFeedback extends ModelUpdates {
}
