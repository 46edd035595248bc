// Stand-in for the host's ActionContext: the model and user a validator or tax statement import runs for.
package com.calbetra.model;

import com.calbetra.security.Principal;

public class ActionContext {
    public enum Source implements ValueUpdate { USER, INTERNAL }

    private final Model model;
    private final Principal principal;

    public ActionContext(Model model, Principal principal) {
        this.model = model;
        this.principal = principal;
    }

    public Model getModel() {
        return model;
    }

    public Principal getPrincipal() {
        return principal;
    }
}
