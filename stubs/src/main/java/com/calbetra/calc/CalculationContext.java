// Stand-in for the host's calc.CalculationContext (a value base or row; see context.ValueScope).
package com.calbetra.calc;

public interface CalculationContext extends com.calbetra.context.Scope {
}
