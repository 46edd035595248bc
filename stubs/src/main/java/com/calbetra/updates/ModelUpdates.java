// Stand-in for the host's change list: the values stored, the actions raised and the errors met during one user step.
package com.calbetra.updates;

import com.calbetra.model.action.Action;
import com.calbetra.security.Principal;

import java.util.ArrayList;
import java.util.List;

public class ModelUpdates implements com.calbetra.update.Updates, com.calbetra.changes.ChangeSet,
        com.calbetra.sampling.SamplingContext {

    /** One stored value. */
    public static final class Change {
        public final String nodeId;
        public final Object location;
        public final Object oldValue;
        public final Object newValue;

        Change(String nodeId, Object location, Object oldValue, Object newValue) {
            this.nodeId = nodeId;
            this.location = location;
            this.oldValue = oldValue;
            this.newValue = newValue;
        }

        @Override
        public String toString() {
            return nodeId + "@" + location + ": " + oldValue + " -> " + newValue;
        }
    }

    private final Principal principal;
    private final List<Change> changes;
    private final List<Action> actions;
    private final List<Throwable> errors;

    public ModelUpdates() {
        this(Principal.SYSTEM);
    }

    public ModelUpdates(Principal principal) {
        this.principal = principal;
        this.changes = new ArrayList<>();
        this.actions = new ArrayList<>();
        this.errors = new ArrayList<>();
    }

    /** A view that records into the lists of another change list. */
    protected ModelUpdates(ModelUpdates shared) {
        this.principal = shared.principal;
        this.changes = shared.changes;
        this.actions = shared.actions;
        this.errors = shared.errors;
    }

    @Override
    public void record(String nodeId, Object location, Object oldValue, Object newValue) {
        changes.add(new Change(nodeId, location, oldValue, newValue));
    }

    @Override
    public void addAction(Action action) {
        actions.add(action);
    }

    @Override
    public void addError(Throwable error) {
        errors.add(error);
    }

    @Override
    public Principal getPrincipal() {
        return principal;
    }

    public List<Change> getChanges() {
        return changes;
    }

    public List<Action> getActions() {
        return actions;
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }
}
