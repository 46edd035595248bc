// Stand-in for the host's ModelUtils: reads a value, null where the model has no such field.
package com.calbetra.utils;

import com.calbetra.context.Scope;
import com.calbetra.model.FieldNode;
import com.calbetra.model.Model;

public final class ModelUtils {
    private ModelUtils() {
    }

    public static Object getValue(Model model, Scope base, Scope context, String id) {
        return id != null && model.getNode(id) instanceof FieldNode ? model.getValue(base, context, id) : null;
    }
}
