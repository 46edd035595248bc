/*
 * Tests the "close" action of ListOfSecuritiesPostCloseAction, which copies each entry of the list
 * of securities into one of two form tables, AB or DA. The form is picked by the filter
 * expressions, which test the rubric. setUp builds the list, its nested table of additions and
 * divestitures, both forms with prefixed columns, and the filter fields. The helpers append
 * security rows that hold quantities and render each form row as text for comparison. Every test
 * writes into the same base scope through the shared model instance, and JUnit builds both afresh
 * for each test.
 */
package com.calbetra.lunp2021.model.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.model.ModelInstance;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueUpdate;
import com.calbetra.updates.ModelUpdates;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class ListOfSecuritiesPostCloseActionTest {
    /**
     * The list table, its nested table of addition and divestiture entries, and the three fields
     * of each nested entry.
     */
    private static final String LIST = "listOfSecurities", CHANGES = "securityList_AdditionDivestitureDetail",
            QUANTITY = "securityList_securityAdditionDivestitureDetailQuantity", DATE = "securityList_securityAdditionDivestitureDetailDate",
            REASON = "securityList_securityAdditionDivestitureDetailReason";
    /**
     * Columns that both forms share; addTable prefixes each with AB_ or DA_, so for example Rubric
     * becomes AB_Rubric.
     */
    private static final String COMMON = "Kind Rubric Code FaceValueQuantity ValorNumber Isin Description Issue Redemption TaxValueEndOfYear GrossRevenue"
            + " isDBEntry RowType AdditionDivestitureQuantity AdditionDivestitureDate AdditionDivestitureReason";
    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final ValueScope base = new ValueScope();

    @Before
    public void setUp() {
        addTable("securityList_FormAB", "AB_", COMMON + " Owner OriginalCurrency InterestRate AccountNumber TaxValueBase TaxValueEndOfYearRubricA"
                + " TaxValueEndOfYearRubricB GrossRevenueRubricA GrossRevenueRubricB");
        addTable("securityList_FormDA", "DA_", COMMON + " TaxValueEndOfYearRubricC GrossRevenueRubricC RevenueFlatRateTaxChargingPercentage"
                + " RevenueFlatRateTaxCharging RevenueTaxSecureUSA");
        // The list itself needs only valor number and rubric, prefixed to securityList_ValorNumber
        // and securityList_Rubric.
        addTable(LIST, "securityList_", "ValorNumber Rubric");
        // The second argument names the parent, so each security row owns its own rows of changes;
        // a null parent makes a top-level table or global field.
        model.addTable(CHANGES, LIST);
        model.addField(QUANTITY, CHANGES);
        model.addField(DATE, CHANGES);
        model.addField(REASON, CHANGES);
        // The filters are global fields whose values are expression strings: AB takes every rubric
        // other than C, DA only C.
        model.addField("securityList_FormAB_Filter", null);
        model.addField("securityList_FormDA_Filter", null);
        set(base, "securityList_FormAB_Filter", "securityList_Rubric != 'C'");
        set(base, "securityList_FormDA_Filter", "securityList_Rubric == 'C'");
        model.addAction("close", ListOfSecuritiesPostCloseAction.class.getName(), Map.of());
    }

    /**
     * split(" ") cuts at each single space, so a doubled space in a column list would add a field
     * named just the prefix.
     */
    private void addTable(String table, String prefix, String columns) {
        model.addTable(table, null);
        for (String column : columns.split(" ")) {
            model.addField(prefix + column, table);
        }
    }

    /**
     * Writes with origin INTERNAL and a throwaway ModelUpdates, so setup values go in without a
     * user principal and the collected updates are dropped.
     */
    private void set(ValueScope row, String id, Object value) {
        model.updateValue(base, row, id, value, new ModelUpdates(), ValueUpdate.Origin.INTERNAL);
    }

    /**
     * Appends a list row, sets its valor number and rubric, then adds one nested change row per
     * quantity, with only the quantity set; with no quantities the security has no change rows.
     */
    private ValueScope security(String valorNumber, String rubric, Long... quantities) {
        ValueScope row = ((TableNode) model.getNode(LIST)).appendRow(base, base, new ModelUpdates());
        set(row, "securityList_ValorNumber", valorNumber);
        set(row, "securityList_Rubric", rubric);
        for (Long quantity : quantities) {
            set(((TableNode) model.getNode(CHANGES)).appendRow(base, row, new ModelUpdates()), QUANTITY, quantity);
        }
        return row;
    }

    private List<ValueScope> rows(String table) {
        return ((TableNode) model.getNode(table)).getEntryContexts(base, base);
    }

    /** Each row of a form as valor number, row type and quantity. */
    private List<String> form(String table, String prefix) {
        List<String> lines = new ArrayList<>();
        for (ValueScope row : rows(table)) {
            // String concatenation turns a missing value into "null", so "111 security null" is a
            // security row without a quantity.
            lines.add(model.getValue(base, row, prefix + "ValorNumber") + " " + model.getValue(base, row, prefix + "RowType") + " "
                    + model.getValue(base, row, prefix + "AdditionDivestitureQuantity"));
        }
        return lines;
    }

    private void close() {
        model.runAction("close", base, base, new ModelUpdates(), Locale.GERMAN);
    }

    @Test
    public void closingDropsEmptyRowsAndFillsFormsABAndDA() {
        // Security 111 (rubric A) gets changes 5 and -2; then a list row with no values at all;
        // then 222 (rubric C) with change 7.
        security("111", "A", 5L, -2L);
        ((TableNode) model.getNode(LIST)).appendRow(base, base, new ModelUpdates());
        security("222", "C", 7L);
        close();

        // Three rows were appended but two remain, so close removes the row without values; each
        // form lists the security row followed by its changes in entry order.
        assertEquals(2, rows(LIST).size());
        assertEquals(List.of("111 security null", "111 additionDivestiture 5", "111 additionDivestiture -2"), form("securityList_FormAB", "AB_"));
        assertEquals(List.of("222 security null", "222 additionDivestiture 7"), form("securityList_FormDA", "DA_"));
    }

    @Test
    public void fillingAgainKeepsAppendsAndDeletesFormRows() {
        ValueScope first = security("111", "A", 5L, -2L);
        security("222", "C", 7L);
        close();
        // Held so that a later check can show the second close keeps this row object instead of
        // rebuilding it.
        ValueScope keptDA = rows("securityList_FormDA").get(0);

        ((TableNode) model.getNode(CHANGES)).clearAll(base, first, new ModelUpdates());
        // The changes of 111 are cleared, and a new C security 333 with quantity 1 is added before
        // closing again.
        security("333", "C", 1L);
        close();

        // AB loses both change rows of 111, while DA keeps its rows and appends those of 333 after
        // them.
        assertEquals(List.of("111 security null"), form("securityList_FormAB", "AB_"));
        assertEquals(List.of("222 security null", "222 additionDivestiture 7", "333 security null", "333 additionDivestiture 1"),
                form("securityList_FormDA", "DA_"));
        assertSame(keptDA, rows("securityList_FormDA").get(0));
    }

    @Test
    public void aReusedRowThatBecomesASecurityRowLosesTheAdditionDivestitureItHeld() {
        // Maps each security to its sale row so that both sales can be deleted after the first
        // close.
        Map<ValueScope, ValueScope> sales = new LinkedHashMap<>();
        for (String rubric : new String[] {"A", "C"}) {
            // For rubric A this builds 1A with a sale of -10000 that has a date and a reason,
            // followed by 2A without changes; rubric C builds 1C and 2C the same way.
            ValueScope security = security("1" + rubric, rubric);
            ValueScope sale = ((TableNode) model.getNode(CHANGES)).appendRow(base, security, new ModelUpdates());
            set(sale, QUANTITY, -10000L);
            set(sale, DATE, "30.11.2021");
            set(sale, REASON, "Rückzahlung");
            sales.put(security, sale);
            security("2" + rubric, rubric);
        }
        // After this close, each form reads 1x security, 1x additionDivestiture, 2x security.
        close();
        sales.forEach((security, sale) -> ((TableNode) model.getNode(CHANGES)).deleteRow(base, security, sale, new ModelUpdates()));
        // With the sales deleted, the second close leaves two rows, and the row at index 1 now
        // holds the security row of 2x.
        close();

        for (String form : new String[] {"AB", "DA"}) {
            // From "AB" this derives prefix "AB_", table "securityList_FormAB" and rubric "A";
            // from "DA" it derives "DA_", "securityList_FormDA" and "C".
            String prefix = form + "_", table = "securityList_Form" + form, rubric = form.equals("AB") ? "A" : "C";
            assertEquals(List.of("1" + rubric + " security null", "2" + rubric + " security null"), form(table, prefix));
            // This row held the sale after the first close, so its date and reason must have been
            // cleared, not left behind.
            ValueScope reused = rows(table).get(1);
            assertNull(model.getValue(base, reused, prefix + "AdditionDivestitureDate"));
            assertNull(model.getValue(base, reused, prefix + "AdditionDivestitureReason"));
        }
    }
}
