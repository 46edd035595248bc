// Stand-in for the host's base of securities actions: reads and writes node values at a row.
package com.calbetra.securities.model.actions;

import com.calbetra.context.Scope;
import com.calbetra.model.Model;
import com.calbetra.model.ValueUpdate;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.outcome.Outcome;
import com.calbetra.utils.ModelUtils;

public abstract class AbstractSecurityAction extends AbstractModelAction {
    protected Object getNodeValue(Model model, Scope base, Scope context, String nodeId) {
        return ModelUtils.getValue(model, base, context, nodeId);
    }

    protected void setNodeValue(Model model, Scope base, Scope context, String nodeId, Object value, Outcome outcome, ValueUpdate origin) {
        model.updateValue(base, context, nodeId, value, outcome, origin);
    }
}
