// Stand-in for the host's base of the securities search actions: the search form's fields and its securities database.
package com.calbetra.ictax2021.model.actions;

import com.calbetra.context.Scope;
import com.calbetra.core.versions.SecuritiesVersion;
import com.calbetra.core.versions.Versions;
import com.calbetra.data.StandardContext;
import com.calbetra.ictax2021.IctaxModelFields;
import com.calbetra.model.Model;
import com.calbetra.model.ValueUpdate;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.outcome.Outcome;
import com.calbetra.securities.ISecuritiesDB;
import com.calbetra.securities.model.SecuritiesModel;
import com.calbetra.utils.ModelUtils;

public abstract class AbstractICTAXAction extends AbstractModelAction {
    private final IctaxModelFields fields = new IctaxModelFields();

    protected SecuritiesModel getSecuritiesModel() {
        return fields;
    }

    /** The online database when the search form's online field is true, else the offline one; null when there is none. */
    protected ISecuritiesDB getSecuritiesDB(Model model, Scope base) {
        SecuritiesVersion version = Versions.getSecuritiesVersion(fields.getVersionId());
        if (version == null) {
            return null;
        }
        return Boolean.TRUE.equals(getValue(model, base, StandardContext.GLOBAL, fields.onlineId())) ? version.getOnlineDb() : version.getOfflineDb();
    }

    protected Object getValue(Model model, Scope base, Scope context, String id) {
        return ModelUtils.getValue(model, base, context, id);
    }

    protected void setValue(Model model, Scope base, Scope context, String id, Object value, Outcome updates) {
        model.updateValue(base, context, id, value, updates, ValueUpdate.Origin.INTERNAL);
    }

    protected boolean isInstitutionSearch(Model model, Scope base) {
        return Boolean.TRUE.equals(getValue(model, base, StandardContext.GLOBAL, fields.institutionSearchId()));
    }
}
