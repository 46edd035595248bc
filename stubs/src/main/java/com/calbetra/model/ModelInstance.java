// Stand-in for the host's ModelInstance: the model the host builds (see Model).
package com.calbetra.model;

import com.calbetra.core.VersionDescriptor;

public class ModelInstance extends Model {
    public ModelInstance(VersionDescriptor descriptor) {
        super(descriptor);
    }
}
