/*
 * Tests two copy handlers attached to a child's income. CopyValueIntoReferenceModel writes the
 * value into another field of the same row. CopyValueIntoReferenceNode finds the row of another
 * table whose key equals the source row's key and writes there. buildModel makes a children table,
 * a child deductions table and one child named Ben; each test attaches its own handler. attach
 * returns false when a required parameter is missing.
 */
package com.calbetra.lunp2021.model.changehandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.model.ModelInstance;
import com.calbetra.security.Principal;
import com.calbetra.updates.ModelUpdates;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class CopyValueChangeHandlerTest {
    /**
     * Parameters for the keyed copy: childName is the key of the source row, deductionChildName
     * the key to match in the target table, and deductionIncome the field to write.
     */
    private static final Map<String, String> BY_NAME = Map.of("uniqueKeySourceId", "childName",
            "uniqueKeyTargetId", "deductionChildName", "referenceModelId", "deductionIncome");

    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final ValueScope base = new ValueScope();
    private final Principal user = new Principal("taxpayer");
    private ValueScope child;

    @Before
    public void buildModel() {
        model.addTable("children", null);
        model.addTable("childDeductions", null);
        for (String id : new String[] {"childName", "childIncome", "childIncomeCopy"}) {
            model.addField(id, "children");
        }
        model.addField("deductionChildName", "childDeductions");
        model.addField("deductionIncome", "childDeductions");
        child = row("children", "childName", "Ben");
    }

    /**
     * Appends a row to the given table and sets its key through model.change; the Ben row is
     * created before any handler is attached.
     */
    private ValueScope row(String table, String keyId, String key) {
        ValueScope row = ((com.calbetra.model.TableNode) model.getNode(table)).appendRow(base, ValueScope.GLOBAL, new ModelUpdates());
        model.change(base, row, keyId, key, user);
        return row;
    }

    @Test
    public void copyIntoReferenceModelWritesTheSameRow() {
        // The reference field childIncomeCopy is in the same children row as the income.
        model.attach("childIncome", CopyValueIntoReferenceModel.class.getName(), Map.of("referenceModelId", "childIncomeCopy"));

        model.change(base, child, "childIncome", 1200L, user);

        assertEquals(1200L, model.getValue(base, child, "childIncomeCopy"));
    }

    @Test
    public void copyIntoReferenceNodeWritesTheRowWithTheSameKey() {
        // Two deduction rows, of which only "Ben" matches the key of the child row.
        ValueScope anna = row("childDeductions", "deductionChildName", "Anna");
        ValueScope ben = row("childDeductions", "deductionChildName", "Ben");
        model.attach("childIncome", CopyValueIntoReferenceNode.class.getName(), BY_NAME);

        model.change(base, child, "childIncome", 1200L, user);

        assertEquals(1200L, model.getValue(base, ben, "deductionIncome"));
        assertNull(model.getValue(base, anna, "deductionIncome"));
    }

    @Test
    public void missingParameterFailsTheCheck() {
        // The first attach lacks referenceModelId and the second lacks uniqueKeyTargetId, so each
        // returns false.
        assertFalse(model.attach("childIncome", CopyValueIntoReferenceModel.class.getName(), Map.of()));
        assertFalse(model.attach("childIncome", CopyValueIntoReferenceNode.class.getName(),
                Map.of("uniqueKeySourceId", "childName", "referenceModelId", "deductionIncome")));

        // After both failed attaches, a change to the income writes no copy.
        model.change(base, child, "childIncome", 1200L, user);
        assertNull(model.getValue(base, child, "childIncomeCopy"));
    }
}
