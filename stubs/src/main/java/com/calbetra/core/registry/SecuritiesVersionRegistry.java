// Stand-in for the host's securities version registry: the securities database versions known, by id and tax year.
package com.calbetra.core.registry;

import com.calbetra.core.versions.SecuritiesVersion;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SecuritiesVersionRegistry {
    private static final Map<Integer, SecuritiesVersion> VERSIONS = new LinkedHashMap<>();

    private SecuritiesVersionRegistry() {
    }

    public static void register(SecuritiesVersion version) {
        VERSIONS.put(version.getId(), version);
    }

    public static SecuritiesVersion get(int id) {
        return VERSIONS.get(id);
    }

    public static SecuritiesVersion forYear(int year) {
        return VERSIONS.values().stream().filter(v -> v.getYear() == year).findFirst().orElse(null);
    }

    /** The ids of the versions, as text, in the order they were registered. */
    public static List<String> getVersions() {
        List<String> ids = new ArrayList<>();
        VERSIONS.keySet().forEach(id -> ids.add(String.valueOf(id)));
        return ids;
    }
}
