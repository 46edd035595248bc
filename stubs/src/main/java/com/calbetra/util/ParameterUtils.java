// Stand-in for the host's ParameterUtils.
package com.calbetra.util;

import java.util.Arrays;
import java.util.Map;

public final class ParameterUtils {
    private ParameterUtils() {
    }

    /** True when every key of the map is one of the allowed keys. */
    public static boolean containsOnly(Map<String, String> params, String[] allowed) {
        return params != null && Arrays.asList(allowed).containsAll(params.keySet());
    }
}
