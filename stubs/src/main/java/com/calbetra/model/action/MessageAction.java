// Stand-in for the host's message action (see ActionResponse).
package com.calbetra.model.action;

import com.calbetra.message.dialog.Message;

public class MessageAction extends ActionResponse {
    public enum FollowUp { NONE, CLOSE }

    private final FollowUp followUp;

    public MessageAction(boolean success, Message message, FollowUp followUp) {
        super(success, message);
        this.followUp = followUp;
    }

    public FollowUp getFollowUp() {
        return followUp;
    }
}
