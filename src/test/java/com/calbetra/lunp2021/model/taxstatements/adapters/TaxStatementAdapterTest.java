/*
 * Imports one tax statement from a source model into a declaration model with TaxStatementAdapter
 * and checks the rows it adds. The source holds global statement fields, a liabilities table, an
 * entries table, and a securities table whose rows hold a nested positions table. The target holds
 * the statement, liability-detail and security-list tables; the security-list names come from
 * DefaultSecurityListColumns. buildModels fills the source with one liability, two entries, a
 * share and a bond, and importStatement hands both models and the declaration base to a fresh
 * adapter to import the statement base. A second import of the same id is refused.
 */
package com.calbetra.lunp2021.model.taxstatements.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.lunp2021.model.securities.DefaultSecurityListColumns;
import com.calbetra.model.ModelInstance;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueUpdate;
import com.calbetra.model.action.ActionResult;
import com.calbetra.updates.ModelUpdates;

import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

public class TaxStatementAdapterTest {
    /**
     * The expected descriptions below contain two pieces of this id, ABCDEFGHIJKLMN and XY, so
     * changing the id changes those strings too.
     */
    private static final String ID = "CH12345ABCDEFGHIJKLMN01234567XY";
    private final ModelInstance source = new ModelInstance(new ModelDefinition("statement", "configLUnP2021"));
    private final ModelInstance target = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    /**
     * Value base of the target model: the adapter writes into it and the assertions read from it.
     */
    private final ValueScope declaration = new ValueScope();
    /**
     * Value base of the source model, holding the statement to import.
     */
    private final ValueScope statement = new ValueScope();
    private final DefaultSecurityListColumns columns = new DefaultSecurityListColumns();

    @Before
    public void buildModels() {
        fields(source, null, "taxStatementId", "fileName", "institutionName");
        fields(source, "liabilities", "liabilityName", "liabilityAmount", "liabilityInterest");
        fields(source, "entries", "valueTaxYear", "nominalValue", "colC");
        fields(source, "securities", "colAPrice");
        // Created before the fields call so positions becomes a table nested in securities rows;
        // fields() would otherwise create it at the top level.
        source.addTable("positions", "securities");
        fields(source, "positions", "faceValue", "quantity", "colAPosition", "exchangeRate");
        fields(target, "taxStatements", "taxStatementId", "taxStatementFileName", "taxStatementCreationDate", "taxStatementTaxPeriod",
                "taxStatementPeriodFrom", "taxStatementPeriodTo", "taxStatementCanton", "taxStatementClientNumber",
                "taxStatementSalutation", "taxStatementFirstName", "taxStatementLastName", "taxStatementStreet",
                "taxStatementPostalCode", "taxStatementCity", "taxStatementCountry", "taxStatementInstitutionName",
                "taxStatementInstitutionId");
        fields(target, "liabilitiesDetail", "liabilitiesDetailDescription", "liabilitiesDetailLiability", "liabilitiesDetailInterest",
                "liabilitiesDetailType", "liabilitiesDetailTaxStatementId");
        // The column ids come from DefaultSecurityListColumns so this table has the columns the
        // test reads the totals from.
        fields(target, columns.getSecurityListName(), "securityTaxStatementId", columns.getDepot(), columns.getValueTaxYear(),
                columns.getValueTaxYearForeignCurrency(), columns.getValueTaxYearLocalCurrency(),
                columns.getNominalValueLocalCurrency(), columns.getNominalValueForeignCurrency(), columns.getColP(),
                columns.getColA(), columns.getColB(), columns.getPositionName());

        row(ValueScope.GLOBAL, null, "taxStatementId", ID, "fileName", "bank-2021.xml", "institutionName", "Bank");
        row(ValueScope.GLOBAL, "liabilities", "liabilityName", "mortgage", "liabilityAmount", 5000.0, "liabilityInterest", 90.0);
        row(ValueScope.GLOBAL, "entries", "valueTaxYear", 1000.0, "nominalValue", 100.0, "colC", 5.0);
        // This entry has nominal value 0 and no colC value.
        row(ValueScope.GLOBAL, "entries", "valueTaxYear", 50.0, "nominalValue", 0.0);
        // The share and bond rows are kept so their position rows can be appended beneath them.
        ValueScope share = row(ValueScope.GLOBAL, "securities", "colAPrice", 300.0);
        row(share, "positions", "faceValue", 10.0, "quantity", 2.0, "colAPosition", 1.0, "exchangeRate", 1.5);
        ValueScope bond = row(ValueScope.GLOBAL, "securities", "colAPrice", 70.0);
        row(bond, "positions", "faceValue", 20.0, "quantity", 3.0, "colAPosition", 0.0, "exchangeRate", 2.0);
    }

    private static void fields(ModelInstance model, String table, String... ids) {
        // A table is created only if it is not there yet; an existing one, such as positions after
        // its explicit creation, just gains fields.
        if (table != null && model.getNode(table) == null) {
            model.addTable(table, null);
        }
        for (String id : ids) {
            model.addField(id, table);
        }
    }

    /** Sets the statement's values in a new row of the table under the parent row, or in the global row when table is null. */
    private ValueScope row(ValueScope parent, String table, Object... values) {
        ModelUpdates updates = new ModelUpdates();
        // A null table means the values go straight into the parent, which for the statement
        // fields is the global row.
        ValueScope row = table == null ? parent : ((TableNode) source.getNode(table)).appendRow(statement, parent, updates);
        for (int i = 0; i < values.length; i += 2) {
            source.updateValue(statement, row, (String) values[i], values[i + 1], updates, ValueUpdate.Origin.INTERNAL);
        }
        return row;
    }

    private ActionResult importStatement() {
        // A new adapter is made per import; the duplicate test relies on the second import seeing
        // the declaration rows the first one left.
        TaxStatementAdapter adapter = new TaxStatementAdapter();
        adapter.setModels(source, target, declaration);
        return adapter.createTaxStatement(statement, new ModelUpdates(), Locale.GERMAN);
    }

    private List<ValueScope> rows(String table) {
        return ((TableNode) target.getNode(table)).getEntryContexts(declaration, ValueScope.GLOBAL);
    }

    private Object value(ValueScope row, String id) {
        return target.getValue(declaration, row, id);
    }

    private double number(ValueScope row, String id) {
        // Goes through Number so the check works whether the value is stored as a Long or a
        // Double.
        return ((Number) value(row, id)).doubleValue();
    }

    @Test
    public void importAddsTheStatementItsLiabilitiesAndOneRowOfSecurityTotals() {
        assertTrue(importStatement().isSuccess());

        ValueScope stored = rows("taxStatements").get(0);
        assertEquals(ID, value(stored, "taxStatementId"));
        assertEquals("bank-2021.xml", value(stored, "taxStatementFileName"));
        assertEquals("Bank", value(stored, "taxStatementInstitutionName"));

        ValueScope detail = rows("liabilitiesDetail").get(0);
        // Expected form: the prefix "eSteAus: ", then the file name, two pieces of the id and the
        // liability name, joined with " - ".
        assertEquals("eSteAus: bank-2021.xml - ABCDEFGHIJKLMN - XY - mortgage", value(detail, "liabilitiesDetailDescription"));
        assertEquals(5000.0, number(detail, "liabilitiesDetailLiability"), 0);
        assertEquals(90.0, number(detail, "liabilitiesDetailInterest"), 0);
        // The imported liability is expected with type private.
        assertEquals("private", value(detail, "liabilitiesDetailType"));
        assertEquals(ID, value(detail, "liabilitiesDetailTaxStatementId"));

        List<ValueScope> securities = rows(columns.getSecurityListName());
        // All entries and securities end up in a single total row, not one row per entry or
        // position.
        assertEquals(1, securities.size());
        ValueScope totals = securities.get(0);
        assertEquals(ID, value(totals, "securityTaxStatementId"));
        assertEquals("depot", value(totals, columns.getDepot()));
        // The total row's name is the liability description without the trailing liability name.
        assertEquals("eSteAus: bank-2021.xml - ABCDEFGHIJKLMN - XY", value(totals, columns.getPositionName()));
        // entry 1 and the bond (positive nominal), entry 2 (nominal 0), the share (positive column A positions)
        assertEquals(1070.0, number(totals, columns.getValueTaxYear()), 0);
        // From the source rows: entry 1's 1000 plus the bond's price 70 gives the 1070 above,
        // entry 2's 50 gives this foreign-currency total, and the share's price 300 gives the
        // local-currency total next.
        assertEquals(50.0, number(totals, columns.getValueTaxYearForeignCurrency()), 0);
        assertEquals(300.0, number(totals, columns.getValueTaxYearLocalCurrency()), 0);
        assertEquals(130.0, number(totals, columns.getNominalValueLocalCurrency()), 0);
        assertEquals(8.0, number(totals, columns.getNominalValueForeignCurrency()), 0);
        assertEquals(2.0, number(totals, columns.getColP()), 0);
        assertEquals(1.0, number(totals, columns.getColA()), 0);
        assertEquals(3.5, number(totals, columns.getColB()), 0);
    }

    @Test
    public void aRepeatedStatementIdGivesTheDuplicateMessageAndAddsNoRow() {
        importStatement();
        ActionResult again = importStatement();

        assertFalse(again.isSuccess());
        // The refusal carries a first message with the key duplicate.
        assertEquals("duplicate", again.getMessages().get(0).getKey());
        // Each target table still holds only the row from the first import, so the refused import
        // wrote nothing.
        assertEquals(1, rows("taxStatements").size());
        assertEquals(1, rows("liabilitiesDetail").size());
        assertEquals(1, rows(columns.getSecurityListName()).size());
    }
}
