// Stand-in for the host's expression function contract: found by getFunctionName(), validated with its parameters, then evaluated.
package com.calbetra.expression;

import com.calbetra.context.Scope;
import com.calbetra.data.BaseContext;
import com.calbetra.data.ModelBase;

import java.util.List;

public abstract class AbstractFunction implements IExpression {
    private List<IExpression> params;

    public abstract String getFunctionName();

    public abstract void validate(ValidationContext context, List<IExpression> params) throws ValidationException;

    public abstract Object evaluate(ModelBase base, BaseContext context);

    void setParams(List<IExpression> params) {
        this.params = params;
    }

    protected IExpression getParam(int index) {
        return params.get(index);
    }

    @Override
    public Object evaluate(Scope base, Scope context) {
        return evaluate((ModelBase) base, (BaseContext) context);
    }
}
