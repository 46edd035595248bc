// Stand-in for the host's model option: an enum constant with the value stored in the model.
package com.calbetra.securities.model;

public interface ModelOption {
    Object toValue();

    default Object getModelValue() {
        return toValue();
    }
}
