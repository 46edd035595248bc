// Stand-in for the host's action contract, in both of its forms; the host runs the transaction form, which by default runs the data form.
package com.calbetra.model.action;

import com.calbetra.data.Context;
import com.calbetra.data.ValueBase;
import com.calbetra.model.Model;
import com.calbetra.outcome.Outcome;
import com.calbetra.transaction.ModelContext;
import com.calbetra.transaction.Transaction;

import java.util.Locale;
import java.util.Map;

public abstract class AbstractModelAction {
    /** The host hands over the action's parameters; a subclass takes what it needs. */
    public void initialize(Map<String, String> parameters) {
    }

    /** The alert the user confirms before the action runs; none by default. */
    public String getConfirmationAlertId(Model model, ValueBase valueBase, Context context) {
        return null;
    }

    public ActionResult execute(Model model, Transaction transaction, ModelContext context, Outcome outcome, Locale locale) {
        return execute(model, (ValueBase) transaction, (Context) context, (com.calbetra.changes.ChangeSet) outcome, locale);
    }

    public ActionResult execute(Model model, ValueBase base, Context context, com.calbetra.changes.ChangeSet updates, Locale locale) {
        throw new ActionException("notImplemented", new Object[] {getClass().getName()});
    }
}
