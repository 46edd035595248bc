// Stand-in for the host's clear node: one node id of a clear group.
package com.calbetra.model.clearconfig.jaxb;

public class ClearNode {
    private final String id;

    ClearNode(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
