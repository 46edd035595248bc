// Stand-in for the host's validator contract: the host checks the parameters, hands them over and validates each entered value.
package com.calbetra.model.extension;

import com.calbetra.context.EntryContext;
import com.calbetra.context.RowContext;
import com.calbetra.model.ActionContext;
import com.calbetra.model.ValidationException;

import java.util.Map;

public abstract class AbstractValidatorFunction {
    public boolean checkParameters(Map<String, String> parameters) {
        return parameters != null;
    }

    public abstract void setParameters(Map<String, String> parameters);

    public abstract void validateValue(ActionContext actionContext, EntryContext entryContext, RowContext row, Object value)
            throws ValidationException;

    /** The message key of an error. */
    protected String getErrorMessage(String key) {
        return key;
    }

    protected String getErrorDetail(String key) {
        return key + ".detail";
    }
}
