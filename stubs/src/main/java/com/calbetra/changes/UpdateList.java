// Stand-in for the host's UpdateList, the change list handed to change functions (see updates.ModelUpdates).
package com.calbetra.changes;

import com.calbetra.outcome.Outcome;
import com.calbetra.security.Principal;
import com.calbetra.updates.ModelUpdates;

public class UpdateList extends ModelUpdates {
    public UpdateList() {
    }

    public UpdateList(Principal principal) {
        super(principal);
    }

    private UpdateList(ModelUpdates shared) {
        super(shared);
    }

    /** The change list itself, or an UpdateList that records into it. */
    public static UpdateList of(Outcome updates) {
        return updates instanceof UpdateList ? (UpdateList) updates : new UpdateList((ModelUpdates) updates);
    }
}
