// Stand-in for the host's FunctionNode: a model function's bound inputs and outputs (see ModelBinding).
package com.calbetra.model;

import com.calbetra.expression.IExpression;
import com.calbetra.expression.IModelReference;

import java.util.Map;

public interface FunctionNode {
    /** The input expression of that name, or null when it is not bound. */
    IExpression getInput(String name);

    /** The output of that name, or null when it is not bound. */
    IModelReference getOutput(String name);

    Map<String, IExpression> getInputs();

    Map<String, IModelReference> getOutputs();
}
