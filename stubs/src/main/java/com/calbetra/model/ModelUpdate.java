// Stand-in for the host's ModelUpdate origin holder (see ValueUpdate).
package com.calbetra.model;

public interface ModelUpdate {
    enum Origin implements ValueUpdate { USER, INTERNAL }
}
