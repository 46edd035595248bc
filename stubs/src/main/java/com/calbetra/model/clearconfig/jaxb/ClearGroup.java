// Stand-in for the host's clear group: the nodes cleared together.
package com.calbetra.model.clearconfig.jaxb;

import java.util.ArrayList;
import java.util.List;

public class ClearGroup {
    private final List<ClearNode> nodes = new ArrayList<>();

    ClearGroup(String... nodeIds) {
        for (String id : nodeIds) {
            nodes.add(new ClearNode(id));
        }
    }

    public List<ClearNode> getNodes() {
        return nodes;
    }
}
