// Stand-in for the host's versioned value base: a new value base that knows the model version it was made for.
package com.calbetra.value;

import com.calbetra.context.ValueScope;

public class VersionedValueBase extends ValueScope {
    private int majorVersion;
    private int minorVersion;
    private boolean initialized;

    public void setMajorVersion(int majorVersion) {
        this.majorVersion = majorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        this.minorVersion = minorVersion;
    }

    public void initialize() {
        initialized = true;
    }
}
