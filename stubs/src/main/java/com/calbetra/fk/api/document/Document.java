// Stand-in for the host's document of a session.
package com.calbetra.fk.api.document;

import com.calbetra.context.ValueScope;
import com.calbetra.model.Model;

public interface Document {
    Model getModel();

    /** The document's value base. */
    ValueScope getFormData();
}
