// Stand-in for the host's formula scope: the expression functions a model knows, by function name.
package com.calbetra.expression;

import com.calbetra.model.Model;

import java.util.HashMap;
import java.util.Map;

public class FormulaScope {
    private final Map<String, String> functions = new HashMap<>();

    public FormulaScope getRootScope() {
        return this;
    }

    /** Registers an expression function class under its getFunctionName(). */
    public void addFunction(String className) {
        functions.put(Model.create(className, AbstractFunction.class).getFunctionName(), className);
    }

    AbstractFunction newFunction(String name) {
        String className = functions.get(name);
        return className == null ? null : Model.create(className, AbstractFunction.class);
    }
}
