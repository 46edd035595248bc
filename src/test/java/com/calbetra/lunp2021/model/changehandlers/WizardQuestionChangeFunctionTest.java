/*
 * Checks the wizard question functions. The clear config maps group "realEstate" to the field
 * realEstateValue and the table buildings. Answering no while that group holds a value or a table
 * row returns a "deactivateWizardQuestion" action and records the group id and question id in
 * helper fields. The later alert answer decides the outcome: 0 clears the group and leaves the
 * question at no, and any other answer sets the question back to yes and keeps the content. In
 * both cases the helpers are emptied. Setup answers yes, so every test starts from an active
 * question.
 */
package com.calbetra.lunp2021.model.changehandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.model.ModelInstance;
import com.calbetra.model.action.Action;
import com.calbetra.model.clearconfig.jaxb.ClearConfig;
import com.calbetra.model.jaxb.AbstractBasicTableNode;
import com.calbetra.security.Principal;
import com.calbetra.updates.ModelUpdates;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class WizardQuestionChangeFunctionTest {
    private static final String QUESTION = "wizardProfileRealEstate";
    private static final String ALERT = "wizardProfileClearGroupAlertResult";

    private final ModelDefinition definition = new ModelDefinition("lunp2021", "configLUnP2021");
    private final ModelInstance model = new ModelInstance(definition);
    private final ValueScope base = new ValueScope();
    private final Principal user = new Principal("taxpayer");
    private AbstractBasicTableNode buildings;

    @Before
    public void attachFunctions() {
        // addGroup ties one field and one table to the group id that the confirm function receives
        // as "groupId".
        definition.setClearConfig(new ClearConfig().addGroup("realEstate", "realEstateValue", "buildings"));
        for (String id : new String[] {QUESTION, ALERT, "realEstateValue", "wizardProfileClearGroupToDelete", "wizardProfileToReset"}) {
            model.addField(id, null);
        }
        buildings = model.addTable("buildings", null);
        model.addField("buildingName", "buildings");
        model.attach(QUESTION, ConfirmWizardQuestionChangeFunction.class.getName(), Map.of("groupId", "realEstate"));
        model.attach(ALERT, DeleteWizardQuestionChangeFunction.class.getName(), Map.of());
        change(QUESTION, Boolean.TRUE);
    }

    private Action change(String id, Object value) {
        return model.change(base, ValueScope.GLOBAL, id, value, user);
    }

    private Object value(String id) {
        return model.getValue(base, ValueScope.GLOBAL, id);
    }

    /**
     * All three helper fields must be empty once no question is pending, whether nothing was asked
     * or the alert was answered.
     */
    private void assertHelpersEmpty() {
        assertNull(value("wizardProfileClearGroupToDelete"));
        assertNull(value("wizardProfileToReset"));
        assertNull(value(ALERT));
    }

    @Test
    public void noOnAQuestionWithContentStoresItAndAsksToDeactivateIt() {
        change("realEstateValue", 450000L);

        Action action = change(QUESTION, Boolean.FALSE);

        assertEquals("deactivateWizardQuestion", action.getId());
        assertEquals("realEstate", value("wizardProfileClearGroupToDelete"));
        assertEquals(QUESTION, value("wizardProfileToReset"));
    }

    @Test
    public void onlyAGroupWithContentOrATableRowAsks() {
        // With nothing in the group, no returns no action and records no helpers.
        assertNull(change(QUESTION, Boolean.FALSE));
        assertHelpersEmpty();

        change(QUESTION, Boolean.TRUE);
        // A row with no values in it is already enough content to make the function ask.
        buildings.appendRow(base, ValueScope.GLOBAL, new ModelUpdates());
        assertEquals("deactivateWizardQuestion", change(QUESTION, Boolean.FALSE).getId());
    }

    @Test
    public void alertAnswerZeroClearsTheGroupAndAnyOtherAnswersTheQuestionAgain() {
        change("realEstateValue", 450000L);
        ValueScope row = buildings.appendRow(base, ValueScope.GLOBAL, new ModelUpdates());
        model.change(base, row, "buildingName", "Seeblick", user);

        change(QUESTION, Boolean.FALSE);
        // Answer 1 restores TRUE on the question and leaves both the value 450000 and the table
        // row in place.
        change(ALERT, 1L);
        assertEquals(Boolean.TRUE, value(QUESTION));
        assertEquals(450000L, value("realEstateValue"));
        assertHelpersEmpty();

        change(QUESTION, Boolean.FALSE);
        // Answer 0 keeps the question at FALSE, clears the field and removes every row of
        // buildings, including the one named "Seeblick".
        change(ALERT, 0L);
        assertEquals(Boolean.FALSE, value(QUESTION));
        assertNull(value("realEstateValue"));
        assertEquals(0, buildings.size(base, ValueScope.GLOBAL));
        assertHelpersEmpty();
    }
}
