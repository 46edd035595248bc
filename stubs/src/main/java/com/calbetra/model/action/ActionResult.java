// Stand-in for the host's action result: the response of a finished action (its view actions are for a view the stand-in lacks).
package com.calbetra.model.action;

import com.calbetra.message.dialog.Message;
import com.calbetra.model.adapter.response.IViewAction;

import java.util.List;

public class ActionResult {
    private final ActionResponse response;

    public ActionResult(boolean success) {
        this(new ActionResponse(success), new IViewAction[0]);
    }

    public ActionResult(ActionResponse response, IViewAction[] viewActions) {
        this.response = response;
    }

    public static ActionResult proceed() {
        return new ActionResult(true);
    }

    public static ActionResult success() {
        return new ActionResult(true);
    }

    public boolean isSuccess() {
        return response.isSuccess();
    }

    public List<Message> getMessages() {
        return response.getMessages();
    }
}
