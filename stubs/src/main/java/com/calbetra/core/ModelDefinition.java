// Stand-in for the host's model definition: a version descriptor with the model's clear groups and print layout.
package com.calbetra.core;

import com.calbetra.fk.api.print.PrintLayout;
import com.calbetra.model.clearconfig.jaxb.ClearConfig;

public class ModelDefinition extends VersionDescriptor {
    private ClearConfig clearConfig;
    private final PrintLayout printLayout = new PrintLayout();

    public ModelDefinition(String name, String resourcePath) {
        super(name, resourcePath);
    }

    public ClearConfig getClearConfig() {
        return clearConfig;
    }

    public void setClearConfig(ClearConfig clearConfig) {
        this.clearConfig = clearConfig;
    }

    public PrintLayout getPrintLayout() {
        return printLayout;
    }
}
