/*
 * Tests a delete-row action that asks for confirmation and refuses to remove rows whose flag
 * column is true. Setup adds a children table with a name and a flag column and registers the
 * action with its message key, table id and flag field id. It then appends Anna with a null flag,
 * Ben with false and Cleo with true. delete runs the action in the scope of the row at an index;
 * names reads the names in row order.
 */
package com.calbetra.lunp2021.model.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.message.alerts.AlertLevel;
import com.calbetra.message.dialog.Message;
import com.calbetra.model.ModelInstance;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueUpdate;
import com.calbetra.model.action.ActionResult;
import com.calbetra.updates.ModelUpdates;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class ConditionallyDeleteTableRowActionTest {
    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final ValueScope base = new ValueScope();
    private TableNode children;

    @Before
    public void addChildrenAndAction() {
        children = (TableNode) model.addTable("children", null);
        model.addField("childName", "children");
        model.addField("childFromPreviousYear", "children");
        model.addAction("deleteChild", ConditionallyDeleteTableRowAction.class.getName(),
                Map.of("message", "childCannotBeDeleted", "tableId", "children", "modelId", "childFromPreviousYear"));
        child("Anna", null);
        child("Ben", Boolean.FALSE);
        child("Cleo", Boolean.TRUE);
    }

    private void child(String name, Boolean fromPreviousYear) {
        ModelUpdates updates = new ModelUpdates();
        // appendRow returns the new row's scope, and both values are written into that scope.
        ValueScope row = children.appendRow(base, ValueScope.GLOBAL, updates);
        model.updateValue(base, row, "childName", name, updates, ValueUpdate.Origin.INTERNAL);
        model.updateValue(base, row, "childFromPreviousYear", fromPreviousYear, updates, ValueUpdate.Origin.INTERNAL);
    }

    private ActionResult delete(int index) {
        ValueScope row = children.getEntryContext(base, ValueScope.GLOBAL, index);
        return model.runAction("deleteChild", base, row, new ModelUpdates(), Locale.GERMAN);
    }

    private List<Object> names() {
        List<ValueScope> rows = children.getEntryContexts(base, ValueScope.GLOBAL);
        return List.of(rows.stream().map(row -> model.getValue(base, row, "childName")).toArray());
    }

    @Test
    public void theUserConfirmsAndTheRowIsDeleted() {
        // The confirmation alert id comes from the action itself and is the generic table
        // pre-delete one, whatever the row's flag.
        assertEquals("tablePreDeleteRowConfirmationAlert",
                model.getAction("deleteChild").getConfirmationAlertId(model, base, children.getEntryContext(base, ValueScope.GLOBAL, 1)));
        ActionResult result = delete(1);

        assertTrue(result.isSuccess());
        assertTrue(result.getMessages().isEmpty());
        // Ben at index 1 has a false flag and is removed; Cleo moves up to index 1.
        assertEquals(List.of("Anna", "Cleo"), names());
    }

    @Test
    public void onlyATrueFlagRefusesTheDeleteWithItsWarning() {
        // Index 2 is Cleo, whose flag is true, so the delete is refused with a WARNING carrying
        // the configured key and all three rows stay.
        ActionResult refused = delete(2);
        Message warning = refused.getMessages().get(0);
        assertEquals("childCannotBeDeleted", warning.getKey());
        assertEquals(AlertLevel.WARNING, warning.getLevel());
        assertEquals(List.of("Anna", "Ben", "Cleo"), names());

        // Anna's flag is null, which counts as not true, so her row is deleted.
        assertTrue(delete(0).isSuccess());
        assertEquals(List.of("Ben", "Cleo"), names());
    }

    @Test
    public void aContextOutsideTheTableReportsFailure() {
        // The global scope is no row of the table, so the action reports failure and deletes
        // nothing.
        assertFalse(model.runAction("deleteChild", base, ValueScope.GLOBAL, new ModelUpdates(), Locale.GERMAN).isSuccess());
        assertEquals(3, names().size());
    }
}
