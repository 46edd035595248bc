// Stand-in for the host's change list: the actions raised during one user step.
package com.calbetra.updates;

import com.calbetra.model.action.Action;
import com.calbetra.security.Principal;

import java.util.ArrayList;
import java.util.List;

public class ModelUpdates implements com.calbetra.update.Updates, com.calbetra.changes.ChangeSet,
        com.calbetra.sampling.SamplingContext {

    private final Principal principal;
    private final List<Action> actions;

    public ModelUpdates() {
        this(Principal.SYSTEM);
    }

    public ModelUpdates(Principal principal) {
        this.principal = principal;
        this.actions = new ArrayList<>();
    }

    /** A view that records into the action list of another change list. */
    protected ModelUpdates(ModelUpdates shared) {
        this.principal = shared.principal;
        this.actions = shared.actions;
    }

    @Override
    public void addAction(Action action) {
        actions.add(action);
    }

    @Override
    public Principal getPrincipal() {
        return principal;
    }

    public List<Action> getActions() {
        return actions;
    }

    /** The stand-in records no errors: a failure reaches the caller as an exception. */
    public boolean hasErrors() {
        return false;
    }
}
