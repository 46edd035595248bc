// Stand-in for the host's ModelField origin holder (see ValueUpdate).
package com.calbetra.model;

public interface ModelField {
    enum Origin implements ValueUpdate { USER, INTERNAL }
}
