// Stand-in for the host's view action that a result may ask the user interface to do.
package com.calbetra.model.adapter.response;

public interface IViewAction {
}
