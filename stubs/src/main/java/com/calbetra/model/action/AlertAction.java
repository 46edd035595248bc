// Stand-in for the host's alert request: the id of the alert to show.
package com.calbetra.model.action;

public class AlertAction extends Action {
    public AlertAction(String alertId) {
        super(alertId);
    }
}
