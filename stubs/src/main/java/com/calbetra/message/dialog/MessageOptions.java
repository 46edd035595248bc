// Stand-in for the host's message options: the buttons of a message and its level (the alert levels).
package com.calbetra.message.dialog;

import com.calbetra.message.alerts.AlertLevel;

public interface MessageOptions {
    enum Buttons { NONE, OK }

    interface Level {
        AlertLevel WARNING = AlertLevel.WARNING;
    }
}
