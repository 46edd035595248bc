// Stand-in for the host's security type marker.
package com.calbetra.securities.model;

public interface SecurityType {
}
