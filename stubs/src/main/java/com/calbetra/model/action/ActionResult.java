// Stand-in for the host's action result: the response and the view actions of a finished action.
package com.calbetra.model.action;

import com.calbetra.message.dialog.Message;
import com.calbetra.model.adapter.response.IViewAction;

import java.util.List;

public class ActionResult {
    private final ActionResponse response;
    private final IViewAction[] viewActions;

    public ActionResult(boolean success) {
        this(new ActionResponse(success), new IViewAction[0]);
    }

    public ActionResult(ActionResponse response, IViewAction[] viewActions) {
        this.response = response;
        this.viewActions = viewActions;
    }

    public static ActionResult proceed() {
        return new ActionResult(true);
    }

    public static ActionResult success() {
        return new ActionResult(true);
    }

    public ActionResponse getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return response.isSuccess();
    }

    public List<Message> getMessages() {
        return response.getMessages();
    }

    public IViewAction[] getViewActions() {
        return viewActions;
    }
}
