// Stand-in for the host's tax document: a model, its definition and a value base of form data.
package com.calbetra.fk.impl.document;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.fk.api.document.TaxDocument;
import com.calbetra.model.Model;

public class TaxDocumentImpl implements TaxDocument {
    private final Model model;
    private final ValueScope formData = new ValueScope();
    private final ModelFactory modelFactory;

    public TaxDocumentImpl(Model model) {
        this.model = model;
        this.modelFactory = new ModelFactory(model);
    }

    @Override
    public Model getModel() {
        return model;
    }

    @Override
    public ValueScope getFormData() {
        return formData;
    }

    public ValueScope getContext() {
        return formData;
    }

    @Override
    public ModelFactory getModelFactory() {
        return modelFactory;
    }

    public ModelDefinition getDefinition() {
        return model.getVersionDescriptor().getDefinition();
    }
}
