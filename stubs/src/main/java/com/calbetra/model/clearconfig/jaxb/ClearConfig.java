// Stand-in for the host's clear configuration: the groups of nodes that a wizard answer may clear.
package com.calbetra.model.clearconfig.jaxb;

import java.util.HashMap;
import java.util.Map;

public class ClearConfig {
    private final Map<String, ClearGroup> groups = new HashMap<>();

    public ClearConfig addGroup(String id, String... nodeIds) {
        groups.put(id, new ClearGroup(nodeIds));
        return this;
    }

    public ClearGroup getGroup(String id) {
        return groups.get(id);
    }
}
