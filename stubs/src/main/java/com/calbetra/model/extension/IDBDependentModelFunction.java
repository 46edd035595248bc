// Stand-in for the host's database model function contract: hasRequiredKeys, then updateModel with the model's connection provider.
package com.calbetra.model.extension;

import com.calbetra.data.BaseContext;
import com.calbetra.data.ModelBase;
import com.calbetra.db.ConnectionProvider;
import com.calbetra.expression.IExpression;
import com.calbetra.expression.IModelReference;
import com.calbetra.model.ModelBinding;
import com.calbetra.update.Updates;

import java.util.Map;

public abstract class IDBDependentModelFunction extends AbstractModelFunction {
    protected abstract boolean hasRequiredKeys(Map<String, IExpression> inputs, Map<String, IModelReference> outputs);

    protected abstract void updateModel(ModelBinding binding, ModelBase base, BaseContext context, ConnectionProvider db, Updates updates);

    @Override
    public boolean isApplicable(Map<String, IExpression> inputs, Map<String, IModelReference> outputs) {
        return hasRequiredKeys(inputs, outputs);
    }

    @Override
    public void updateModel(ModelBinding binding, ModelBase base, BaseContext context, Updates updates) {
        updateModel(binding, base, context, binding.getModel().getConnectionProvider(), updates);
    }
}
