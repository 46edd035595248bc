// Stand-in for the host's model adapter: reads a form's fields from the configuration model and writes into the model data at its row.
package com.calbetra.model.adapter;

import com.calbetra.context.FieldContext;
import com.calbetra.context.ModelRequest;
import com.calbetra.context.Scope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.logging.Loggers;
import com.calbetra.model.FieldNode;
import com.calbetra.model.Model;
import com.calbetra.model.ValueUpdate;
import com.calbetra.outcome.Outcome;
import com.calbetra.utils.ModelUtils;
import com.calbetra.value.VersionedValueBase;

public abstract class AbstractModelAdapter {
    /** The configuration model whose fields the requests name. */
    protected Model defaultConfiguration;
    private Model model;
    private Scope modelData;
    private Scope rootContext;
    private VersionedValueBase searchValueBase;
    private ModelDefinition definition;

    public void setModelConfig(Model configuration) {
        this.defaultConfiguration = configuration;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public void setValueBase(com.calbetra.value.ValueBase valueBase) {
        this.modelData = valueBase;
    }

    public void setContext(com.calbetra.value.Context context) {
        this.rootContext = context;
    }

    public void setSearchValueBase(VersionedValueBase searchValueBase) {
        this.searchValueBase = searchValueBase;
    }

    protected Model getModelConfiguration() {
        return defaultConfiguration;
    }

    protected Model getModelDefinition() {
        return model;
    }

    protected Scope getModelData() {
        return modelData;
    }

    protected FieldContext getRootContext() {
        return (FieldContext) rootContext;
    }

    protected String getVersionName() {
        return defaultConfiguration.getVersionDescriptor().getName();
    }

    protected void applyDefinition(ModelDefinition definition) {
        this.definition = definition;
    }

    public ModelDefinition getDefinition() {
        return definition;
    }

    /** A field of the request's form; null where the configuration has no such field. */
    protected Object readValue(ModelRequest request, String field) {
        return ModelUtils.getValue(defaultConfiguration, request, request, field);
    }

    protected void writeValue(ModelRequest request, String field, Object value, Outcome updates) {
        if (defaultConfiguration.getNode(field) instanceof FieldNode) {
            defaultConfiguration.updateValue(request, request, field, value, updates, ValueUpdate.Origin.INTERNAL);
        }
    }

    protected Object readContextValue(Scope context, String column) {
        return ModelUtils.getValue(model, modelData, context, column);
    }

    /** Writes a column of the model data at the row; a column that the model lacks is skipped. */
    protected void putValue(String column, Scope context, Object value, Outcome updates, ValueUpdate origin) {
        if (model.getNode(column) instanceof FieldNode) {
            model.updateValue(modelData, context, column, value, updates, origin);
        } else {
            Loggers.getModelLogger().debug("no column " + column + " in the model");
        }
    }

    protected void storeModelValue(String column, Object value, Outcome updates, ValueUpdate origin) {
        putValue(column, rootContext, value, updates, origin);
    }
}
