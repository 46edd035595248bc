// Stand-in for the host's generic database model function: runs the binding's "query" parameter with the inputs named in
// its "parameters" parameter (comma-separated) and writes the first row's columns into the outputs of the same names.
package com.calbetra.model.extension;

import com.calbetra.data.BaseContext;
import com.calbetra.data.ModelBase;
import com.calbetra.expression.IModelReference;
import com.calbetra.logging.Loggers;
import com.calbetra.model.ModelBinding;
import com.calbetra.update.Updates;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

public abstract class AbstractDBModelFunction extends AbstractModelFunction {
    @Override
    public void updateModel(ModelBinding binding, ModelBase base, BaseContext context, Updates updates) {
        String[] names = binding.getParameter("parameters") == null ? new String[0] : binding.getParameter("parameters").split(",");
        try (Connection connection = binding.getModel().getConnectionProvider().getConnection();
                PreparedStatement statement = connection.prepareStatement(binding.getParameter("query"))) {
            for (int i = 0; i < names.length; i++) {
                statement.setObject(i + 1, binding.getInput(names[i].trim()).evaluate(base, context));
            }
            try (ResultSet row = statement.executeQuery()) {
                boolean found = row.next();
                for (Map.Entry<String, IModelReference> output : binding.getOutputs().entrySet()) {
                    setReferenceValue(output.getValue(), base, context, found ? row.getObject(output.getKey()) : null, updates);
                }
            }
        } catch (SQLException e) {
            Loggers.getDataLogger().error(getClass().getName() + ": query failed", e);
        }
    }
}
