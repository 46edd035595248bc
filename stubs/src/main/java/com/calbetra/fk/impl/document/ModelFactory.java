// Stand-in for the host's model factory of a document: its model's actions as document actions, and its PDF renderer.
package com.calbetra.fk.impl.document;

import com.calbetra.fk.api.action.Action;
import com.calbetra.model.Model;
import com.calbetra.updates.ModelUpdates;

import java.util.Locale;

public class ModelFactory {
    private final Model model;

    public ModelFactory(Model model) {
        this.model = model;
    }

    /** The model's action of that id, run on a document's form data; null when the model has none. */
    public Action getAction(String actionId) {
        if (model.getAction(actionId) == null) {
            return null;
        }
        return (document, formData, locale) -> model.runAction(actionId, formData, formData, new ModelUpdates(), locale);
    }

    public PdfRenderer createPdfRenderer(Locale locale, int taxYear) {
        return new PdfRenderer(locale, taxYear);
    }
}
