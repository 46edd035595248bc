/*
 * Checks that TaxStatementDeleter, working through a SessionApi on a tax document, removes a
 * statement chosen by file name. It also removes the rows in the liability and securities tables
 * that carry that statement's id. loadDeclaration builds the three tables and two statements, a
 * and b, and links each by id to one liability row and one security row. row() fills a new table
 * row, and column() reads one field down a table, so assertStatements can compare all three tables
 * at once.
 */
package com.calbetra.lunp2021.model.taxstatements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.fk.impl.document.TaxDocumentImpl;
import com.calbetra.fk.impl.session.SessionApi;
import com.calbetra.model.ModelInstance;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueUpdate;
import com.calbetra.updates.ModelUpdates;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

public class TaxStatementDeleterTest {
    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    /**
     * The document wraps the model and base is its form data, so the deleter and the assertions
     * see the same values.
     */
    private final TaxDocumentImpl document = new TaxDocumentImpl(model);
    private final ValueScope base = document.getFormData();

    /** The declaration as two imported statements left it: each statement row with a liability and a security row. */
    @Before
    public void loadDeclaration() {
        model.addTable("taxStatements", null);
        model.addField("taxStatementId", "taxStatements");
        model.addField("taxStatementFileName", "taxStatements");
        model.addTable("liabilitiesDetail", null);
        model.addField("liabilitiesDetailTaxStatementId", "liabilitiesDetail");
        model.addTable("listOfSecurities", null);
        model.addField("securityTaxStatementId", "listOfSecurities");
        model.addField("deletedTaxStatements", null);
        for (String name : new String[] {"a", "b"}) {
            row("taxStatements", "taxStatementId", "id-" + name, "taxStatementFileName", name + ".xml");
            row("liabilitiesDetail", "liabilitiesDetailTaxStatementId", "id-" + name);
            row("listOfSecurities", "securityTaxStatementId", "id-" + name);
        }
    }

    private void row(String table, Object... values) {
        ModelUpdates updates = new ModelUpdates();
        // Each row is appended under the global row of the form data; values come as id, value
        // pairs and are written with origin INTERNAL.
        ValueScope row = ((TableNode) model.getNode(table)).appendRow(base, ValueScope.GLOBAL, updates);
        for (int i = 0; i < values.length; i += 2) {
            model.updateValue(base, row, (String) values[i], values[i + 1], updates, ValueUpdate.Origin.INTERNAL);
        }
    }

    private List<Object> column(String table, String id) {
        List<ValueScope> rows = ((TableNode) model.getNode(table)).getEntryContexts(base, ValueScope.GLOBAL);
        return rows.stream().map(row -> model.getValue(base, row, id)).collect(Collectors.toList());
    }

    private void assertStatements(String... ids) {
        // The expected ids must appear in this order in each of the three tables, so a leftover
        // linked row in any table fails the check.
        assertEquals(List.of(ids), column("taxStatements", "taxStatementId"));
        assertEquals(List.of(ids), column("liabilitiesDetail", "liabilitiesDetailTaxStatementId"));
        assertEquals(List.of(ids), column("listOfSecurities", "securityTaxStatementId"));
    }

    @Test
    public void deletingByFileNameRemovesTheStatementAndItsRowsButRecordsNoName() {
        // A successful delete returns the same document instance it was given through the session.
        assertSame(document, new TaxStatementDeleter(new SessionApi(document)).deleteStatement("b.xml", Locale.GERMAN));

        assertStatements("id-a");
        // Deleting by file name leaves deletedTaxStatements unset.
        assertNull(model.getValue(base, ValueScope.GLOBAL, "deletedTaxStatements"));
    }

    @Test
    public void anUnknownFileNameDeletesNothing() {
        // An unknown file name gives null instead of the document, and both statements keep their
        // rows.
        assertNull(new TaxStatementDeleter(new SessionApi(document)).deleteStatement("c.xml", Locale.GERMAN));

        assertStatements("id-a", "id-b");
    }
}
