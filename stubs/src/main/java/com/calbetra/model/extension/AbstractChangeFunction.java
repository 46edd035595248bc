// Stand-in for the host's base change function: keeps the parameters it was given.
package com.calbetra.model.extension;

import com.calbetra.logging.Loggers;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractChangeFunction implements IChangeFunction {
    private Map<String, String> parameters = new HashMap<>();

    @Override
    public void setParameters(Map<String, String> parameters) {
        this.parameters = new HashMap<>(parameters);
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }

    /** True when every required key is present; each missing one is logged. */
    protected boolean checkRequiredParameters(Map<String, String> parameters, String[] required) {
        boolean complete = parameters != null;
        for (String key : required) {
            if (complete && !parameters.containsKey(key)) {
                Loggers.getChangeFunctionLogger().error(getClass().getName() + ": parameter " + key + " is missing");
                complete = false;
            }
        }
        return complete;
    }
}
