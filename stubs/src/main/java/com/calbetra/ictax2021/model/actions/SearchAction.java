// Stand-in for the host's securities search action: fills the result table and falls back to the offline database.
package com.calbetra.ictax2021.model.actions;

import com.calbetra.changes.ChangeSet;
import com.calbetra.context.Scope;
import com.calbetra.context.ValueScope;
import com.calbetra.core.versions.Versions;
import com.calbetra.data.Context;
import com.calbetra.data.StandardContext;
import com.calbetra.data.ValueBase;
import com.calbetra.ictax2021.IctaxModelFields;
import com.calbetra.message.dialog.Message;
import com.calbetra.message.dialog.MessageOptions;
import com.calbetra.model.Model;
import com.calbetra.model.TableNode;
import com.calbetra.model.action.ActionResponse;
import com.calbetra.model.action.ActionResult;
import com.calbetra.model.adapter.response.IViewAction;
import com.calbetra.securities.Security;

import java.util.List;
import java.util.Locale;

public abstract class SearchAction extends AbstractICTAXAction {
    protected abstract void fillResultColumns(Security security, Model model, ValueBase base, Context context, ChangeSet updates, Locale locale);

    /** Empties the result table and adds one row for each result. */
    protected void fillResultTable(Model model, Scope base, Scope context, List<? extends Security> results, ChangeSet updates, Locale locale) {
        TableNode table = (TableNode) model.getNode(getSecuritiesModel().resultListId());
        table.clearAll(base, context, updates);
        for (Security security : results == null ? List.<Security>of() : results) {
            ValueScope row = table.appendRow(base, context, updates);
            fillResultColumns(security, model, row, row, updates, locale);
        }
    }

    /**
     * Searches again in the offline database, if this version has one: the search form is switched to offline and the
     * offline search marked. Without an offline database the user gets "ictaxerror".
     */
    protected ActionResult searchOffline(Model model, Scope base, ChangeSet updates, Locale locale) {
        if (!Versions.getSecuritiesVersion(IctaxModelFields.VERSION_ID).hasOfflineDb()) {
            return new ActionResult(new ActionResponse(false, new Message("ictaxerror", MessageOptions.Buttons.OK)), new IViewAction[0]);
        }
        setValue(model, base, StandardContext.GLOBAL, getSecuritiesModel().onlineId(), Boolean.FALSE, updates);
        setValue(model, base, StandardContext.GLOBAL, getSecuritiesModel().offlineSearchId(), Boolean.TRUE, updates);
        return execute(model, (ValueBase) base, StandardContext.GLOBAL, updates, locale);
    }
}
