// Stand-in for the host's expression: a value computed from a value base and row.
package com.calbetra.expression;

import com.calbetra.context.Scope;

public interface IExpression {
    Object evaluate(Scope base, Scope context);
}
