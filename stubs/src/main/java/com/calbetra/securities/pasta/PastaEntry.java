// Stand-in for the host's pasta entry kinds.
package com.calbetra.securities.pasta;

public interface PastaEntry {
    enum Kind { SECURITY, REVENUE }
}
