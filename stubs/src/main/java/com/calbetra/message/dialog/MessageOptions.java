// Stand-in for the host's message options: the buttons of a message and its level (the alert levels).
package com.calbetra.message.dialog;

import com.calbetra.message.alerts.AlertLevel;

public interface MessageOptions {
    enum Buttons { NONE, OK, OK_CANCEL, YES_NO }

    interface Level {
        AlertLevel INFO = AlertLevel.INFO;
        AlertLevel WARNING = AlertLevel.WARNING;
        AlertLevel ERROR = AlertLevel.ERROR;
    }
}
