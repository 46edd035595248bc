/*
 * Tests six code-table adapters that turn eCH codes into model labels on import and labels back
 * into codes on export. Setup maps each field under /d/ in two exchanges, one for import and one
 * for export. The fourth field, religion, uses a separate export adapter. roundTrip builds one
 * element per field from a comma list, imports it, checks the stored labels, then exports and
 * strips the tags to return the codes as a comma list.
 */
package com.calbetra.lunp2021.importexport.ech.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.importsexports.ValueExchange;
import com.calbetra.model.ModelException;
import com.calbetra.model.ModelInstance;
import com.calbetra.security.Principal;

import org.junit.Before;
import org.junit.Test;

public class CodeTableAdaptersTest {
    /**
     * The order matters: entry i is paired with adapters[i] at 213 and with the i-th code and
     * label in roundTrip.
     */
    private static final String[] FIELDS = {"separation", "propertyOwner", "securityOwner", "religion", "securityCode",
        "condition"};
    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final ValueScope base = new ValueScope();
    private final ValueExchange in = new ValueExchange(model);
    private final ValueExchange out = new ValueExchange(model);

    @Before
    public void mapCodeTables() {
        Class<?>[] adapters = {MaritalStatusSeparationAdapter.class, PropertyOwnerAdapter.class, SecurityOwnerAdapter.class,
            ReligionImportAdapter.class, SecurityCodeAdapter.class,
            SelfemployedAgricultureApartmentBuildingConditionAdapter.class};
        for (int i = 0; i < FIELDS.length; i++) {
            model.addField(FIELDS[i], null);
            in.map("/d/" + FIELDS[i], FIELDS[i], adapters[i].getName());
            // Index 3 is religion, the only field whose export goes through a different adapter
            // class than its import.
            out.map("/d/" + FIELDS[i], FIELDS[i], (i == 3 ? ReligionExportAdapter.class : adapters[i]).getName());
        }
    }

    /** Imports the codes, checks the labels stored, and gives the codes that the export writes back. */
    private String roundTrip(String codes, String... labels) {
        StringBuilder xml = new StringBuilder("<d>");
        // The code list must have at least as many entries as FIELDS, or code[i] throws
        // ArrayIndexOutOfBoundsException.
        String[] code = codes.split(",");
        for (int i = 0; i < FIELDS.length; i++) {
            xml.append('<').append(FIELDS[i]).append('>').append(code[i]).append("</").append(FIELDS[i]).append('>');
        }
        in.importXml(xml.append("</d>").toString(), base);
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(labels[i], model.getValue(base, ValueScope.GLOBAL, FIELDS[i]));
        }
        // Every tag becomes a comma, comma runs collapse and edge commas go, so
        // "<d><separation>1</separation>…" ends as "1,…".
        return out.exportXml(base).replaceAll("<[^>]*>", ",").replaceAll(",+", ",").replaceAll("^,|,$", "");
    }

    @Test
    public void firstCodesBecomeLabelsOnImportAndCodesAgainOnExport() {
        assertEquals("1,0,0,111,01,0", roundTrip("1,0,0,111,01,0", "separated", "PM", "P1", "reformed", "usufruct", "verywell"));
    }

    @Test
    public void lastCodesMapByPositionAndSharedLabelsExportTheirOneCode() {
        // Separation code 2 imports as "separated" like code 1, and export writes 1 for that
        // label, so only the first code of a shared label comes back.
        assertEquals("1,3,3,999,05,3", roundTrip("2,3,3,999,05,3", "separated", "GF", "G2", "other", "childAsset", "bad"));
    }

    @Test
    public void strictTablesRefuseUnknownCodesAndLabels() {
        // Code 4 is not in the property owner table, so the import fails instead of storing
        // something.
        assertThrows(ModelException.class, () -> in.importXml("<d><propertyOwner>4</propertyOwner></d>", base));
        // "none" is no label in the religion export table, so the export throws.
        model.change(base, ValueScope.GLOBAL, "religion", "none", new Principal("taxpayer"));
        assertThrows(ModelException.class, () -> out.exportXml(base));
    }
}
