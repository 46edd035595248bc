/*
 * Tests the "postImport" action of SecuritiesPostImport on rows that arrive marked as online with
 * an imported short description. It builds a minimal list of securities and attaches the valor
 * number look-up handler. It registers the model for year 2021 together with a securities version
 * whose offline database holds one share. A valor number found there is expected to flip the row
 * to offline and get a fresh short description. A number not found leaves the row as imported.
 */
package com.calbetra.lunp2021.model.actions;

import static org.junit.Assert.assertEquals;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.core.registry.ModelRegistry;
import com.calbetra.core.registry.SecuritiesVersionRegistry;
import com.calbetra.core.versions.SecuritiesVersion;
import com.calbetra.lunp2021.model.changehandlers.SecurityNumberEnteredByUserChangeHandler;
import com.calbetra.model.ModelInstance;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueUpdate;
import com.calbetra.securities.Instrument;
import com.calbetra.securities.RawInstrument;
import com.calbetra.securities.db.SecuritiesDB;
import com.calbetra.updates.ModelUpdates;

import java.util.Locale;
import java.util.Map;

import org.junit.Test;

public class SecuritiesPostImportTest {
    /**
     * The three row fields that an import fills and that postImport is expected to revisit.
     */
    private static final String VALOR = "securityList_ValorNumber", ONLINE = "securityList_IsOnline", SHORT = "securityList_shortDescription_Internal";
    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final ValueScope base = new ValueScope();

    /**
     * Appends a row and sets its valor number, an online flag of TRUE and the short description
     * "imported", each with origin INTERNAL, as imported data would arrive.
     */
    private ValueScope importedRow(String valorNumber) {
        ValueScope row = ((TableNode) model.getNode("listOfSecurities")).appendRow(base, base, new ModelUpdates());
        for (Object[] value : new Object[][] {{VALOR, valorNumber}, {ONLINE, Boolean.TRUE}, {SHORT, "imported"}}) {
            model.updateValue(base, row, (String) value[0], value[1], new ModelUpdates(), ValueUpdate.Origin.INTERNAL);
        }
        return row;
    }

    @Test
    public void importedValorNumbersAreLookedUpAgain() {
        model.addTable("listOfSecurities", null);
        for (String id : new String[] {VALOR, ONLINE, SHORT}) {
            model.addField(id, "listOfSecurities");
        }
        // A nested revenue table is created under the list, though this test reads none of its
        // rows.
        model.addTable("securityList_RevenueDetail", "listOfSecurities");
        // The look-up handler is given the alert id "notFound" to use when a number is not found.
        model.attach(VALOR, SecurityNumberEnteredByUserChangeHandler.class.getName(), Map.of("allertIdOnFailure", "notFound"));
        model.addAction("postImport", SecuritiesPostImport.class.getName(), Map.of());
        ModelRegistry.register(2021, model);
        SecuritiesDB offline = new SecuritiesDB(false);
        offline.add(new RawInstrument(Instrument.Kind.SHARE_NOMINAL).with("VALORNUMBER", "3886335").with("INSTITUTION_IDENTIFIER", "Nestlé SA"));
        // The database passed as online is empty, so the share can be found only in the offline
        // database.
        SecuritiesVersionRegistry.register(new SecuritiesVersion(2021, 2021, new SecuritiesDB(true), offline));
        ValueScope known = importedRow("3886335");
        // "CH-1" is not in either database and stands for a security the user keeps as entered.
        ValueScope own = importedRow("CH-1");

        model.runAction("postImport", base, base, new ModelUpdates(), Locale.GERMAN);

        // The known share is switched to offline, keeps its valor number and gets "Nestlé SA
        // (Aktie)" as its short description.
        assertEquals(Boolean.FALSE, model.getValue(base, known, ONLINE));
        assertEquals("3886335", model.getValue(base, known, VALOR));
        assertEquals("Nestlé SA (Aktie)", model.getValue(base, known, SHORT));
        // The unknown number keeps both its online flag and the imported short description.
        assertEquals(Boolean.TRUE, model.getValue(base, own, ONLINE));
        assertEquals("imported", model.getValue(base, own, SHORT));
    }
}
