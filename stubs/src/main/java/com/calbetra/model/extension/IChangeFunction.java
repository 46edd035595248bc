// Stand-in for the host's change function contract, in both of its vocabularies: the host checks the parameters
// (validateParameters and canHandle), hands them over (setParameters and initFromParams) and calls onChange, then applyChange.
package com.calbetra.model.extension;

import com.calbetra.changes.UpdateList;
import com.calbetra.context.ValueChange;
import com.calbetra.model.FieldNode;
import com.calbetra.model.ModelNode;
import com.calbetra.model.action.Action;
import com.calbetra.model.action.AlertAction;
import com.calbetra.security.Principal;
import com.calbetra.value.ChangeContainer;

import java.util.Map;

public interface IChangeFunction {
    default Action onChange(FieldNode changedNode, ValueChange change, Principal runAs) {
        return null;
    }

    default AlertAction applyChange(ModelNode changedNode, ChangeContainer change, UpdateList updates) {
        return null;
    }

    default boolean validateParameters(Map<String, String> parameters) {
        return true;
    }

    default void setParameters(Map<String, String> parameters) {
    }

    default boolean canHandle(Map<String, String> parameters) {
        return true;
    }

    default void initFromParams(Map<String, String> parameters) {
    }
}
