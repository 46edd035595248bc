// Stand-in for the host's model function binding: a model function with its named input expressions, output fields and parameters.
package com.calbetra.model;

import com.calbetra.expression.IExpression;
import com.calbetra.expression.IModelReference;
import com.calbetra.model.extension.AbstractModelFunction;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModelBinding implements ModelComponent {
    private final Model model;
    private final AbstractModelFunction function;
    private final String tableId;
    private final Map<String, IExpression> inputs = new LinkedHashMap<>();
    private final Map<String, IModelReference> outputs = new LinkedHashMap<>();
    private final Map<String, String> parameters;

    ModelBinding(Model model, AbstractModelFunction function, String tableId, Map<String, String> parameters) {
        this.model = model;
        this.function = function;
        this.tableId = tableId;
        this.parameters = parameters;
    }

    public Model getModel() {
        return model;
    }

    public AbstractModelFunction getFunction() {
        return function;
    }

    /** The table whose rows the function runs on, or null for the global row. */
    public String getTableId() {
        return tableId;
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }

    @Override
    public IExpression getInput(String name) {
        return inputs.get(name);
    }

    @Override
    public IModelReference getOutput(String name) {
        return outputs.get(name);
    }

    @Override
    public Map<String, IExpression> getInputs() {
        return inputs;
    }

    @Override
    public Map<String, IModelReference> getOutputs() {
        return outputs;
    }
}
