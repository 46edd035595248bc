// Stand-in for the host's change list: every change list name of the host extends this (see updates.ModelUpdates).
package com.calbetra.outcome;

import com.calbetra.model.action.Action;

public interface Outcome {
    /** Records an action that a change function or an action returned. */
    void addAction(Action action);

    com.calbetra.security.Principal getPrincipal();
}
