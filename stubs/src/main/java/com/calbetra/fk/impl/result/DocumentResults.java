// Stand-in for the host's document results: the session's document after an action that went through, else null.
package com.calbetra.fk.impl.result;

import com.calbetra.fk.api.document.Document;
import com.calbetra.fk.impl.action.ActionFeedback;
import com.calbetra.fk.impl.session.SessionApi;
import com.calbetra.model.action.ActionResult;

public final class DocumentResults {
    private DocumentResults() {
    }

    public static Document create(ActionResult result, SessionApi session, ActionFeedback feedback, boolean success) {
        return success && (result == null || result.isSuccess()) ? session.getDocument() : null;
    }
}
