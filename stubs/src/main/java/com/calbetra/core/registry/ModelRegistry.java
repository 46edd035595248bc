// Stand-in for the host's model registry: the model of each tax year.
package com.calbetra.core.registry;

import com.calbetra.model.Model;

import java.util.HashMap;
import java.util.Map;

public final class ModelRegistry {
    private static final Map<Integer, ModelRegistry> YEARS = new HashMap<>();

    private final Model model;

    private ModelRegistry(Model model) {
        this.model = model;
    }

    public static void register(int year, Model model) {
        YEARS.put(year, new ModelRegistry(model));
    }

    public static ModelRegistry forYear(int year) {
        return YEARS.get(year);
    }

    public Model getModel() {
        return model;
    }
}
