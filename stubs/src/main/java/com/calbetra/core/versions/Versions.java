// Stand-in for the host's version lookup: version descriptors by name and securities versions by id.
package com.calbetra.core.versions;

import com.calbetra.core.VersionDescriptor;
import com.calbetra.core.registry.SecuritiesVersionRegistry;

import java.util.HashMap;
import java.util.Map;

public final class Versions {
    private static final Map<String, VersionDescriptor> DESCRIPTORS = new HashMap<>();

    private Versions() {
    }

    public static void register(VersionDescriptor descriptor) {
        DESCRIPTORS.put(descriptor.getName(), descriptor);
    }

    public static VersionDescriptor getDescriptor(String name) {
        return DESCRIPTORS.get(name);
    }

    public static SecuritiesVersion getSecuritiesVersion(int id) {
        return SecuritiesVersionRegistry.get(id);
    }
}
