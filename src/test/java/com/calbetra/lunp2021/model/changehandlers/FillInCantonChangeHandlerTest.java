/*
 * Tests FillInCantonChangeHandler, which writes the canton code of a municipality into the field
 * named by its cantonModelId parameter. The test expects Kriens to give LU and Zug to give ZG. A
 * name it does not know, such as "Atlantis", leaves the canton empty. A wrong parameter key makes
 * attach return false, and no canton gets filled.
 */
package com.calbetra.lunp2021.model.changehandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.model.ModelInstance;
import com.calbetra.security.Principal;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class FillInCantonChangeHandlerTest {
    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final ValueScope base = new ValueScope();
    private final Principal user = new Principal("taxpayer");

    @Before
    public void buildModel() {
        model.addField("propertyMunicipality", null);
        model.addField("propertyCanton", null);
    }

    /**
     * Enters a municipality through model.change with a user principal and reads back the global
     * canton field.
     */
    private Object cantonAfter(String municipality) {
        model.change(base, ValueScope.GLOBAL, "propertyMunicipality", municipality, user);
        return model.getValue(base, ValueScope.GLOBAL, "propertyCanton");
    }

    @Test
    public void municipalityFillsInItsCanton() {
        model.attach("propertyMunicipality", FillInCantonChangeHandler.class.getName(), Map.of("cantonModelId", "propertyCanton"));

        assertEquals("LU", cantonAfter("Kriens"));
        // A second municipality overwrites the canton that the first one wrote.
        assertEquals("ZG", cantonAfter("Zug"));
    }

    @Test
    public void municipalityTheBundleLacksLeavesTheCantonEmpty() {
        model.attach("propertyMunicipality", FillInCantonChangeHandler.class.getName(), Map.of("cantonModelId", "propertyCanton"));

        assertNull(cantonAfter("Atlantis"));
    }

    @Test
    public void missingParameterFailsTheCheck() {
        // The parameter is given as "canton" instead of "cantonModelId", so attach returns false.
        assertFalse(model.attach("propertyMunicipality", FillInCantonChangeHandler.class.getName(), Map.of("canton", "propertyCanton")));

        assertNull(cantonAfter("Kriens"));
    }
}
