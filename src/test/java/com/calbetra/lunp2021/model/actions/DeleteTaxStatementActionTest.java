/*
 * Tests an action that deletes an imported tax statement together with every row linked to it and
 * records the statement's file name. Setup builds a source model shaped like one statement and a
 * target declaration with statement, liability and security tables. It then imports two statements
 * through TaxStatementAdapter, A with two liabilities and B with one, and adds one liability row
 * that belongs to no statement. delete runs the action on the statement row at an index; column
 * reads one column across all rows of a table.
 */
package com.calbetra.lunp2021.model.actions;

import static org.junit.Assert.assertEquals;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.lunp2021.model.securities.DefaultSecurityListColumns;
import com.calbetra.lunp2021.model.taxstatements.adapters.TaxStatementAdapter;
import com.calbetra.model.ModelInstance;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueUpdate;
import com.calbetra.updates.ModelUpdates;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

public class DeleteTaxStatementActionTest {
    /**
     * Statement ids; the linking columns in the liability and security tables hold these values.
     */
    private static final String A = "CH00001AAAAAAAAAAAAAAA0000000A1";
    private static final String B = "CH00001BBBBBBBBBBBBBBB0000000B2";
    private final ModelInstance source = new ModelInstance(new ModelDefinition("statement", "configLUnP2021"));
    private final ModelInstance target = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final ValueScope declaration = new ValueScope();
    private final DefaultSecurityListColumns columns = new DefaultSecurityListColumns();

    @Before
    public void importTwoStatements() {
        // Source tables that the adapter reads from; positions is nested under securities at 562.
        for (String table : "liabilities entries securities".split(" ")) {
            source.addTable(table, null);
        }
        // The security list name comes from DefaultSecurityListColumns so it matches the name the
        // adapter uses.
        for (String table : new String[] {"taxStatements", "liabilitiesDetail", columns.getSecurityListName()}) {
            target.addTable(table, null);
        }
        source.addTable("positions", "securities");
        source.addField("taxStatementId", null);
        source.addField("fileName", null);
        // Each suffix becomes a column of taxStatements named "taxStatement" plus the suffix, such
        // as taxStatementId, which column() reads later.
        for (String field : ("Id FileName CreationDate TaxPeriod PeriodFrom PeriodTo Canton ClientNumber Salutation FirstName LastName "
                + "Street PostalCode City Country InstitutionName InstitutionId").split(" ")) {
            target.addField("taxStatement" + field, "taxStatements");
        }
        for (String field : "Description Liability Interest Type TaxStatementId".split(" ")) {
            target.addField("liabilitiesDetail" + field, "liabilitiesDetail");
        }
        // Security list columns named by DefaultSecurityListColumns, plus securityTaxStatementId,
        // which ties each security row to its statement.
        for (String field : new String[] {"securityTaxStatementId", columns.getDepot(), columns.getValueTaxYear(),
                columns.getValueTaxYearForeignCurrency(), columns.getValueTaxYearLocalCurrency(), columns.getNominalValueLocalCurrency(),
                columns.getNominalValueForeignCurrency(), columns.getColP(), columns.getColA(), columns.getColB(), columns.getPositionName()}) {
            target.addField(field, columns.getSecurityListName());
        }
        // Global field that collects the file names of deleted statements, separated by commas.
        target.addField("deletedTaxStatements", null);
        target.addAction("deleteTaxStatement", DeleteTaxStatementAction.class.getName(), Map.of());

        // A is imported first, so A is statement row 0 and B is row 1.
        importStatement(A, "a.xml", 2);
        importStatement(B, "b.xml", 1);
        // a liability that the user entered, belonging to no statement
        ((TableNode) target.getNode("liabilitiesDetail")).appendRow(declaration, ValueScope.GLOBAL, new ModelUpdates());
    }

    private void importStatement(String id, String fileName, int liabilities) {
        // Each statement gets a fresh source scope, so the id, file name and liabilities of A and
        // B never mix.
        ValueScope statement = new ValueScope();
        ModelUpdates updates = new ModelUpdates();
        source.updateValue(statement, ValueScope.GLOBAL, "taxStatementId", id, updates, ValueUpdate.Origin.INTERNAL);
        source.updateValue(statement, ValueScope.GLOBAL, "fileName", fileName, updates, ValueUpdate.Origin.INTERNAL);
        for (int i = 0; i < liabilities; i++) {
            ((TableNode) source.getNode("liabilities")).appendRow(statement, ValueScope.GLOBAL, updates);
        }
        TaxStatementAdapter adapter = new TaxStatementAdapter();
        // setModels must come before createTaxStatement; declaration is the target scope the rows
        // are added to.
        adapter.setModels(source, target, declaration);
        adapter.createTaxStatement(statement, updates, Locale.GERMAN);
    }

    /** The values of a column, row by row. */
    private List<Object> column(String table, String id) {
        List<ValueScope> rows = ((TableNode) target.getNode(table)).getEntryContexts(declaration, ValueScope.GLOBAL);
        return rows.stream().map(row -> target.getValue(declaration, row, id)).collect(Collectors.toList());
    }

    private void delete(int statement) {
        ValueScope row = ((TableNode) target.getNode("taxStatements")).getEntryContext(declaration, ValueScope.GLOBAL, statement);
        target.runAction("deleteTaxStatement", declaration, row, new ModelUpdates(), Locale.GERMAN);
    }

    @Test
    public void deletingAStatementRemovesItsImportedRowsAndRecordsItsFileName() {
        // Index 0 is statement A.
        delete(0);

        assertEquals(List.of(B), column("taxStatements", "taxStatementId"));
        // A's two liabilities are gone; B's row and the hand-entered one with a null id remain.
        assertEquals(Arrays.asList(B, null), column("liabilitiesDetail", "liabilitiesDetailTaxStatementId"));
        // Only a security row linked to B remains.
        assertEquals(List.of(B), column(columns.getSecurityListName(), "securityTaxStatementId"));
        assertEquals("a.xml", target.getValue(declaration, ValueScope.GLOBAL, "deletedTaxStatements"));
    }

    @Test
    public void theNextDeletedFileNameIsAppendedWithAComma() {
        // B at index 1 goes first, then A, which is now at index 0, so the file names are recorded
        // in deletion order: "b.xml,a.xml".
        delete(1);
        delete(0);

        assertEquals(List.of(), column("taxStatements", "taxStatementId"));
        // Only the hand-entered liability survives, since it was linked to neither statement.
        assertEquals(1, column("liabilitiesDetail", "liabilitiesDetailTaxStatementId").size());
        assertEquals("b.xml,a.xml", target.getValue(declaration, ValueScope.GLOBAL, "deletedTaxStatements"));
    }
}
