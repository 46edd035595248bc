// Stand-in for the host's action response: whether the action went through, and the messages for the user.
package com.calbetra.model.action;

import com.calbetra.message.dialog.Message;

import java.util.ArrayList;
import java.util.List;

public class ActionResponse {
    public enum Refresh { NONE, FORM, ALL }

    private final boolean success;
    private final Refresh refresh;
    private final List<Message> messages = new ArrayList<>();

    public ActionResponse(boolean success) {
        this(success, null, Refresh.ALL);
    }

    public ActionResponse(boolean success, Message message) {
        this(success, message, Refresh.ALL);
    }

    public ActionResponse(boolean success, Refresh refresh) {
        this(success, null, refresh);
    }

    public ActionResponse(boolean success, Message message, Refresh refresh) {
        this.success = success;
        this.refresh = refresh;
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

    public Refresh getRefresh() {
        return refresh;
    }

    public List<Message> getMessages() {
        return messages;
    }
}
