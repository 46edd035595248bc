// Stand-in for the host's calc.CalculationBase (a value base or row; see context.ValueScope).
package com.calbetra.calc;

public interface CalculationBase extends com.calbetra.context.Scope {
}
