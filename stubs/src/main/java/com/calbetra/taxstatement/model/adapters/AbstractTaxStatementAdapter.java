// Stand-in for the host's tax statement import: copies an imported statement (the source model) into the declaration (the target model).
package com.calbetra.taxstatement.model.adapters;

import com.calbetra.changes.UpdateList;
import com.calbetra.context.Scope;
import com.calbetra.context.ValueScope;
import com.calbetra.model.Model;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueUpdate;
import com.calbetra.outcome.Outcome;
import com.calbetra.taxstatement.model.TaxStatementFields;
import com.calbetra.utils.ModelUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class AbstractTaxStatementAdapter {
    /** The field ids of a statement in a model, by what they hold. */
    public static class Columns {
        private final Map<String, String> ids;

        Columns(Map<String, String> ids) {
            this.ids = ids;
        }

        private String id(String key) {
            return ids.getOrDefault(key, key);
        }

        public String getTaxStatementId() { return id("taxStatementId"); }
        public String getFileName() { return id("fileName"); }
        public String getCreationDate() { return id("creationDate"); }
        public String getTaxPeriod() { return id("taxPeriod"); }
        public String getPeriodFrom() { return id("periodFrom"); }
        public String getPeriodTo() { return id("periodTo"); }
        public String getCanton() { return id("canton"); }
        public String getClientNumber() { return id("clientNumber"); }
        public String getSalutation() { return id("salutation"); }
        public String getFirstName() { return id("firstName"); }
        public String getLastName() { return id("lastName"); }
        public String getStreet() { return id("street"); }
        public String getPostalCode() { return id("postalCode"); }
        public String getCity() { return id("city"); }
        public String getCountry() { return id("country"); }
        public String getInstitutionName() { return id("institutionName"); }
        public String getInstitutionId() { return id("institutionId"); }
        public String getLiabilitiesTable() { return id("liabilities"); }
        public String getLiabilityName() { return id("liabilityName"); }
        public String getLiabilityAmount() { return id("liabilityAmount"); }
        public String getLiabilityInterest() { return id("liabilityInterest"); }
        public String getEntriesTable() { return id("entries"); }
        public String getValueTaxYear() { return id("valueTaxYear"); }
        public String getNominalValue() { return id("nominalValue"); }
        public String getColC() { return id("colC"); }
        public String getSecurityTable() { return id("securities"); }
        public String getColAPrice() { return id("colAPrice"); }
        public String getPositionsTable() { return id("positions"); }
        public String getFaceValue() { return id("faceValue"); }
        public String getQuantity() { return id("quantity"); }
        public String getColAPosition() { return id("colAPosition"); }
        public String getExchangeRate() { return id("exchangeRate"); }
    }

    /** The imported statement's own field ids. */
    private final Columns sourceColumns = new Columns(new HashMap<>());
    private final Columns targetColumns;
    private Model sourceModel;
    private Model targetModel;
    private Scope targetContext;
    private Scope taxStatementRow;
    private Locale locale;

    /** The declaration names a statement field "taxStatement" + its name, unless the field keys map it. */
    protected AbstractTaxStatementAdapter(TaxStatementFields fields) {
        Map<String, String> ids = new HashMap<>();
        for (String key : new String[] {"fileName", "creationDate", "taxPeriod", "periodFrom", "periodTo", "canton", "clientNumber",
                "salutation", "firstName", "lastName", "street", "postalCode", "city", "country", "institutionId"}) {
            ids.put(key, "taxStatement" + Character.toUpperCase(key.charAt(0)) + key.substring(1));
        }
        ids.put("taxStatementId", fields.getTaxStatementIdKey());
        ids.put("institutionName", fields.getInstitutionNameKey());
        ids.put("liabilities", fields.getLiabilitiesDetailKey());
        ids.put("liabilityName", fields.getLiabilitiesDetailDescriptionKey());
        ids.put("liabilityAmount", fields.getLiabilitiesDetailLiabilityKey());
        ids.put("liabilityInterest", fields.getLiabilitiesDetailInterestKey());
        ids.put("securities", fields.getSecurityListName());
        targetColumns = new Columns(ids);
    }

    /** The host hands over the imported statement's model and the declaration with its value base. */
    public void setModels(Model sourceModel, Model targetModel, Scope targetContext) {
        this.sourceModel = sourceModel;
        this.targetModel = targetModel;
        this.targetContext = targetContext;
    }

    protected abstract void populateLiabilityDetail(com.calbetra.context.EntryContext entryContext, com.calbetra.context.RowContext detailRow,
            com.calbetra.context.RowContext liabilityRow, com.calbetra.sampling.SamplingContext samplingContext);

    protected abstract String getSecurityId(String fileName);

    protected abstract String getDepotId(String fileName);

    protected abstract String getCurrency(String fileName);

    protected abstract String getIsin(String fileName);

    protected abstract String getDescription(String fileName);

    /** Appends a liability detail row of the declaration for each liability of the statement. */
    protected void populateLiabilitiesDetails(com.calbetra.context.EntryContext entryContext, com.calbetra.sampling.SamplingContext samplingContext) {
        TableNode liabilities = (TableNode) sourceModel.getNode(sourceColumns.getLiabilitiesTable());
        TableNode details = (TableNode) targetModel.getNode(targetColumns.getLiabilitiesTable());
        List<ValueScope> rows = liabilities.getEntryContexts(entryContext, ValueScope.GLOBAL);
        for (ValueScope liability : rows) {
            populateLiabilityDetail(entryContext, details.appendRow(targetContext, ValueScope.GLOBAL, samplingContext), liability, samplingContext);
        }
    }

    /** A value of the statement; null where the statement model has no such field. */
    protected Object getValue(Scope statement, Scope row, String key) {
        return ModelUtils.getValue(sourceModel, statement, row, key);
    }

    /** A value of the declaration at the row. */
    protected Object getRowValue(Scope row, String key) {
        return ModelUtils.getValue(targetModel, targetContext, row, key);
    }

    protected void setValue(String key, Scope row, Object value, Outcome updates, ValueUpdate origin) {
        targetModel.updateValue(targetContext, row, key, value, updates == null ? new UpdateList() : updates, origin);
    }

    protected void putValue(String key, Scope row, Object value, Outcome updates) {
        setValue(key, row, value, updates, ValueUpdate.Origin.INTERNAL);
    }

    /** Copies a value of the statement into the declaration's statement row. */
    protected void copyValue(String targetKey, Scope statement, String sourceKey, Outcome updates) {
        putValue(targetKey, taxStatementRow, getValue(statement, ValueScope.GLOBAL, sourceKey), updates);
    }

    protected void copyRowValue(String targetKey, Scope targetRow, Scope statement, Scope sourceRow, String sourceKey, Outcome updates) {
        putValue(targetKey, targetRow, getValue(statement, sourceRow, sourceKey), updates);
    }

    protected Columns getSourceColumns() {
        return sourceColumns;
    }

    protected Columns getTargetColumns() {
        return targetColumns;
    }

    protected Model getSourceModel() {
        return sourceModel;
    }

    protected Model getTargetModel() {
        return targetModel;
    }

    protected Scope getTargetContext() {
        return targetContext;
    }

    protected void setTaxStatementRow(Scope row) {
        this.taxStatementRow = row;
    }

    protected com.calbetra.context.RowContext getTaxStatementRow() {
        return (com.calbetra.context.RowContext) taxStatementRow;
    }

    protected void setLocale(Locale locale) {
        this.locale = locale;
    }
}
