// Stand-in for the host's action request that a change function returns: the id of the action to run.
package com.calbetra.model.action;

public class Action {
    private final String id;

    public Action(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
