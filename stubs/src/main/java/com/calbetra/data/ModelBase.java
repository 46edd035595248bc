// Stand-in for the host's data.ModelBase (a value base or row; see context.ValueScope).
package com.calbetra.data;

public interface ModelBase extends com.calbetra.calc.CalculationBase, com.calbetra.context.Base {
}
