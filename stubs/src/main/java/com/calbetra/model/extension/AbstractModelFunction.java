// Stand-in for the host's model function contract: the host checks isApplicable on the bound names, then calls updateModel.
package com.calbetra.model.extension;

import com.calbetra.data.BaseContext;
import com.calbetra.data.ModelBase;
import com.calbetra.expression.IExpression;
import com.calbetra.expression.IModelReference;
import com.calbetra.model.ModelBinding;
import com.calbetra.model.ValueUpdate;
import com.calbetra.update.Updates;

import java.util.Map;

public abstract class AbstractModelFunction {
    public abstract boolean isApplicable(Map<String, IExpression> inputs, Map<String, IModelReference> outputs);

    public abstract void updateModel(ModelBinding binding, ModelBase base, BaseContext context, Updates updates);

    protected void setReferenceValue(IModelReference reference, ModelBase base, BaseContext context, Object value, Updates updates) {
        reference.updateValue(base, context, value, updates, ValueUpdate.Origin.INTERNAL);
    }
}
