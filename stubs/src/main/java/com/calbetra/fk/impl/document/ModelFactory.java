// Stand-in for the host's model factory of a document: its model's actions as document actions, and its PDF renderer.
package com.calbetra.fk.impl.document;

import com.calbetra.fk.api.action.Action;
import com.calbetra.fk.api.action.ActionException;
import com.calbetra.model.Model;
import com.calbetra.updates.ModelUpdates;

import java.util.Locale;

public class ModelFactory {
    private final Model model;

    public ModelFactory(Model model) {
        this.model = model;
    }

    /** The model's action of that id, run on a document's form data (a failure of it is an ActionException); null when the model has none. */
    public Action getAction(String actionId) {
        if (model.getAction(actionId) == null) {
            return null;
        }
        return (document, formData, locale) -> {
            try {
                model.runAction(actionId, formData, formData, new ModelUpdates(), locale);
            } catch (RuntimeException e) {
                throw new ActionException("action " + actionId + " failed", e);
            }
        };
    }

    public PdfRenderer createPdfRenderer(Locale locale, int taxYear) {
        return new PdfRenderer(locale, taxYear);
    }
}
