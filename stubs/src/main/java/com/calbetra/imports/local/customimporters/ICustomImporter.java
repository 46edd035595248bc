// Stand-in for the host's custom importer contract: initialized with the models and parameters, its parameters checked, then asked for each value.
package com.calbetra.imports.local.customimporters;

import com.calbetra.data.Context;
import com.calbetra.data.ValueBase;
import com.calbetra.expression.FormulaScope;
import com.calbetra.imports.errors.ImportException;
import com.calbetra.model.Model;

import java.util.Map;

public interface ICustomImporter {
    /** The importer's own check of its parameters; the host runs it before importing. */
    boolean validateParams(Map<String, String> parameters);

    void initialize(Model sourceModel, Model targetModel, FormulaScope formulaScope, Map<String, String> parameters);

    Object importValue(Model sourceModel, ValueBase sourceValueBase, Context sourceContext, Model targetModel,
            ValueBase targetValueBase, Context targetContext, Map<String, String> parameters) throws ImportException;
}
