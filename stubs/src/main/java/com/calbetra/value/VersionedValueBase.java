// Stand-in for the host's versioned value base: a new value base made for a model version. Nothing in the
// stand-in reads the version or the initialized state back, so it keeps neither.
package com.calbetra.value;

import com.calbetra.context.ValueScope;

public class VersionedValueBase extends ValueScope {
    public void setMajorVersion(int majorVersion) {
    }

    public void setMinorVersion(int minorVersion) {
    }

    public void initialize() {
    }
}
