// Stand-in for the host's message action (see ActionResponse).
package com.calbetra.model.action;

import com.calbetra.message.dialog.Message;

public class MessageAction extends ActionResponse {
    /** What the view does after the message; the stand-in has no view. */
    public enum FollowUp { NONE }

    public MessageAction(boolean success, Message message, FollowUp followUp) {
        super(success, message);
    }
}
