// Stand-in for the host's security model marker.
package com.calbetra.securities.model;

public interface SecurityModel {
}
