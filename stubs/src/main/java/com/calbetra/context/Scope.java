// Stand-in for the host's place of a value: every value base and row context name of the host extends this.
package com.calbetra.context;

public interface Scope {
    ValueScope GLOBAL = ValueScope.GLOBAL;
}
