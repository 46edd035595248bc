// Stand-in for the host's session: the open document, its model and value base.
package com.calbetra.fk.impl.session;

import com.calbetra.context.Base;
import com.calbetra.fk.api.document.Document;
import com.calbetra.model.Model;

public class SessionApi {
    private final Document document;

    public SessionApi(Document document) {
        this.document = document;
    }

    public Document getDocument() {
        return document;
    }

    public Model getModel() {
        return document.getModel();
    }

    public Base getBase() {
        return document.getFormData();
    }
}
