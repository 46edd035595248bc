// Stand-in for the host's tax document: a document with the model's actions and renderer.
package com.calbetra.fk.api.document;

import com.calbetra.fk.impl.document.ModelFactory;

public interface TaxDocument extends Document {
    ModelFactory getModelFactory();
}
