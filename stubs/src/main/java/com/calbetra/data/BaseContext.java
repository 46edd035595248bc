// Stand-in for the host's data.BaseContext (a value base or row; see context.ValueScope).
package com.calbetra.data;

public interface BaseContext extends com.calbetra.calc.CalculationContext, com.calbetra.context.Context {
}
