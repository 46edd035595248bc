// Stand-in for the host's securities list adapter marker.
package com.calbetra.securities.model.adapter;

public interface ISecuritiesListAdapter {
}
