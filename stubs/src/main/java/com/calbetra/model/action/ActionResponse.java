// Stand-in for the host's action response: whether the action went through, and the messages for the user.
package com.calbetra.model.action;

import com.calbetra.message.dialog.Message;

import java.util.ArrayList;
import java.util.List;

public class ActionResponse {
    /** How much of the view the host redraws; the stand-in has no view. */
    public enum Refresh { NONE }

    private final boolean success;
    private final List<Message> messages = new ArrayList<>();

    public ActionResponse(boolean success) {
        this(success, null, Refresh.NONE);
    }

    public ActionResponse(boolean success, Message message) {
        this(success, message, Refresh.NONE);
    }

    public ActionResponse(boolean success, Refresh refresh) {
        this(success, null, refresh);
    }

    public ActionResponse(boolean success, Message message, Refresh refresh) {
        this.success = success;
        if (message != null) {
            messages.add(message);
        }
    }

    public void addMessage(Message message) {
        messages.add(message);
    }

    public boolean isSuccess() {
        return success;
    }

    public List<Message> getMessages() {
        return messages;
    }
}
