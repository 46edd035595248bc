// Stand-in for the host's import of one declaration's values into another: custom importers by class name.
package com.calbetra.imports.local;

import com.calbetra.context.Scope;
import com.calbetra.context.ValueScope;
import com.calbetra.imports.errors.ImportException;
import com.calbetra.imports.local.customimporters.ICustomImporter;
import com.calbetra.model.Model;

import java.util.Map;

public class LocalImport {
    private final Model sourceModel;
    private final Model targetModel;

    public LocalImport(Model sourceModel, Model targetModel) {
        this.sourceModel = sourceModel;
        this.targetModel = targetModel;
    }

    /**
     * Runs a custom importer on the global rows of the two value bases: it is initialized with both models and
     * the parameters, checks the parameters, and gives what it imports. Parameters it refuses, and an
     * ImportValueException it throws, reach the caller as an ImportException.
     */
    public Object importValue(String className, Map<String, String> parameters, Scope sourceBase, Scope targetBase) {
        ICustomImporter importer = Model.create(className, ICustomImporter.class);
        importer.initialize(sourceModel, targetModel, targetModel.getExpressionScope(), parameters);
        if (!importer.validateParams(parameters)) {
            throw new ImportException(className + " refuses the parameters " + parameters);
        }
        ValueScope source = ValueScope.resolve(sourceBase, null);
        ValueScope target = ValueScope.resolve(targetBase, null);
        return importer.importValue(sourceModel, source, source, targetModel, target, target, parameters);
    }
}
