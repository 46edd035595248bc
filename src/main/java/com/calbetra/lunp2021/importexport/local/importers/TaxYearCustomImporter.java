/*
 * Copies a single value from a named node of the source model into the target through
 * BaseImporter.applyImport. initialize must run first. It looks up the node named by the SOURCE
 * parameter once and keeps it in sourceNode, which importValue then reads on every call.
 */
package com.calbetra.lunp2021.importexport.local.importers;

import com.calbetra.data.Context;
import com.calbetra.data.DataException;
import com.calbetra.data.ValueBase;
import com.calbetra.debug.CallDescriber;
import com.calbetra.expression.FormulaScope;
import com.calbetra.imports.errors.ImportException;
import com.calbetra.imports.local.customimporters.ICustomImporter;
import com.calbetra.logging.Loggers;
import com.calbetra.lunp2021.importexport.base.BaseImporter;
import com.calbetra.lunp2021.importexport.base.BaseImporter.ParamName;
import com.calbetra.model.Model;
import com.calbetra.model.ValueNode;

import java.util.Map;

public class TaxYearCustomImporter extends BaseImporter implements ICustomImporter {

	/**
	 * Stays null until initialize assigns it, and each initialize that does not hit a cast failure
	 * replaces it.
	 */
	protected ValueNode sourceNode;
	
	@Override
	public void initialize(Model sourceModel, Model targetModel, FormulaScope formulaScope,
			Map<String, String> parameters) {
		try {
			sourceNode = (ValueNode)sourceModel.getNode(parameters.get(ParamName.SOURCE.getKey()));
		} catch (ClassCastException cce) {
			// A node of another type is only logged, and sourceNode keeps its earlier value, which
			// is null before any successful lookup.
			Loggers.importLogger().error(CallDescriber.describe(this, "sourceModel", sourceModel, "targetModel", targetModel, "scope", formulaScope, "params", parameters)
					+ String.format(": source %s is not a %s", parameters.get(ParamName.SOURCE.getKey()), ValueNode.class.getName()), cce);
		}
	}

	@Override
	public Object importValue(Model sourceModel, ValueBase sourceValueBase, Context sourceContext, Model targetModel,
			ValueBase targetValueBase, Context targetContext, Map<String, String> parameters) throws ImportException {
		Object value = null;
		// Without a resolved node, nothing is applied to the target and the call ends here.
		if (sourceNode == null) {			
			Loggers.importLogger().error(CallDescriber.describe(this, "sourceModel", sourceModel, "sourceBase", sourceValueBase, "sourceContext", sourceContext,
					"targetModel", targetModel, "targetBase", targetValueBase, "targetContext", targetContext, "params", parameters)
					+ String.format(": source node %s not found in source model %s", parameters.get(ParamName.SOURCE.getKey()), sourceModel));
			return null;
		}
		try {
			value = sourceNode.getValue(sourceValueBase, sourceContext);
		} catch (DataException e) {
			// A read failure is logged and value stays null, yet the import below still runs with
			// that null.
			Loggers.importLogger().error(CallDescriber.describe(this, "sourceModel", sourceModel, "sourceBase", sourceValueBase, "sourceContext", sourceContext,
					"targetModel", targetModel, "targetBase", targetValueBase, "targetContext", targetContext, "params", parameters)
					+ String.format(": error getting value of source node %s in context %s", parameters.get(ParamName.SOURCE.getKey()), sourceContext));
		}
		super.applyImport(value, targetModel, targetValueBase, targetContext, parameters);
		// The method always returns null; its effect on the target model happens through
		// applyImport.
		return null;
	}

}
