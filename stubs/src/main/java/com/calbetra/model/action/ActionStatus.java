// Stand-in for the host's action status (see ActionResponse).
package com.calbetra.model.action;

import com.calbetra.message.box.MessageBox;

public class ActionStatus extends ActionResponse {
    public ActionStatus(boolean success, MessageBox message) {
        super(success, message);
    }
}
