/*
 * Tests the look-ups that run when a valor number or an ISIN is entered in a row of the list of
 * securities. setUp builds the list with a nested revenue table and attaches both search handlers
 * with the same failure parameters. It then registers the model for 2021 and a securities version
 * with an online and an offline database. Both databases hold one bond with two revenues, and the
 * offline one also holds a payment text. enter returns the Action from model.change: null when
 * there was no alert, and otherwise an action whose id names the alert. Tests switch database
 * failures and detail support to reach each branch.
 */
package com.calbetra.lunp2021.model.changehandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.core.registry.ModelRegistry;
import com.calbetra.core.registry.SecuritiesVersionRegistry;
import com.calbetra.core.versions.SecuritiesVersion;
import com.calbetra.model.ModelInstance;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueUpdate;
import com.calbetra.model.action.Action;
import com.calbetra.securities.Instrument;
import com.calbetra.securities.PaymentText;
import com.calbetra.securities.RawInstrument;
import com.calbetra.securities.SimpleRevenue;
import com.calbetra.securities.db.SecuritiesDB;
import com.calbetra.security.Principal;
import com.calbetra.updates.ModelUpdates;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class SecurityLookupChangeHandlerTest {
    /**
     * Ids of the row fields and the nested revenue table that the look-up fills or resets.
     */
    private static final String VALOR = "securityList_ValorNumber", ISIN = "securityList_Isin", KIND = "securityList_Kind",
            DESCRIPTION = "securityList_EnteredDescription", REVENUES = "securityList_RevenueDetail",
            AMOUNT = "securityList_securitiesRevenueDetailBaseOriginalCurrencyFullPrecision", NOTES = "securityList_securitiesRevenueDetailNotes";
    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final SecuritiesDB online = new SecuritiesDB(true);
    private final SecuritiesDB offline = new SecuritiesDB(false);
    private final ValueScope base = new ValueScope();
    private ValueScope row;

    @Before
    public void setUp() {
        model.addField("notifySearchResult", null);
        model.addField("securitiesSearchOnline", null);
        model.addTable("listOfSecurities", null);
        for (String id : new String[] {VALOR, ISIN, KIND, DESCRIPTION, "securityList_shortDescription_Internal"}) {
            model.addField(id, "listOfSecurities");
        }
        model.addTable(REVENUES, "listOfSecurities");
        model.addField(AMOUNT, REVENUES);
        model.addField(NOTES, REVENUES);
        // On failure the handlers raise the alert "notFound" and reset the comma-separated fields,
        // here ISIN and entered description.
        Map<String, String> parameters = Map.of("allertIdOnFailure", "notFound", "resetFieldListOnFailure", ISIN + "," + DESCRIPTION);
        model.attach(VALOR, SecurityNumberEnteredByUserChangeHandler.class.getName(), parameters);
        model.attach(ISIN, SecuritySearchByIsinUserChangeHandler.class.getName(), parameters);
        ModelRegistry.register(2021, model);
        SecuritiesVersionRegistry.register(new SecuritiesVersion(2021, 2021, online, offline));
        // The bond has revenues with payment ids 1 and 2, worth 30.0 and 12.5 in VALUE_CHF.
        RawInstrument bond = new RawInstrument(Instrument.Kind.BOND_BOND).with("VALORNUMBER", "1234567").with("ISIN", "CH0012345678")
                .with("INSTITUTION_IDENTIFIER", "Bank Luzern").with("INSTRUMENT_IDENTIFIER", "3% Anleihe 2030")
                .addEntry(new SimpleRevenue().with("PAYMENT_ID", 1).with("VALUE_CHF", 30.0))
                .addEntry(new SimpleRevenue().with("PAYMENT_ID", 2).with("VALUE_CHF", 12.5));
        online.add(bond);
        offline.add(bond);
        // The payment text is keyed by valor number and payment id 2, so only the second revenue
        // row gets a note.
        offline.addPaymentText("1234567", new PaymentText().with("PAYMENT_ID", 2).with("TEXT", "Sonderzahlung"));
        row = ((TableNode) model.getNode("listOfSecurities")).appendRow(base, base, new ModelUpdates());
    }

    /**
     * Changes are made as a user, so the attached handler runs, and the returned Action carries
     * any alert.
     */
    private Action enter(String id, Object value) {
        return model.change(base, row, id, value, new Principal("taxpayer"));
    }

    private Object value(String id) {
        return model.getValue(base, row, id);
    }

    @Test
    public void valorNumberFillsTheInstrumentsFieldsAndRevenueRows() {
        // A found number raises no alert and fills the ISIN, the kind "bonds" and a short
        // description built as "institution, instrument (Obligation)".
        assertNull(enter(VALOR, "1234567"));

        assertEquals("CH0012345678", value(ISIN));
        assertEquals("bonds", value(KIND));
        assertEquals("Bank Luzern, 3% Anleihe 2030 (Obligation)", value("securityList_shortDescription_Internal"));
        // One revenue row per database revenue, in entry order: the first has amount 30.0 and no
        // note, the second the note "Sonderzahlung".
        List<ValueScope> revenues = ((TableNode) model.getNode(REVENUES)).getEntryContexts(base, row);
        assertEquals(2, revenues.size());
        assertEquals(30.0, model.getValue(base, revenues.get(0), AMOUNT));
        assertNull(model.getValue(base, revenues.get(0), NOTES));
        assertEquals("Sonderzahlung", model.getValue(base, revenues.get(1), NOTES));
        assertEquals(Boolean.TRUE, model.getValue(base, base, "notifySearchResult"));
    }

    @Test
    public void unknownNumberResetsTheListedFieldsOnlyAfterANotifiedSearch() {
        // A found number followed by the unknown 999: ISIN and description are reset because they
        // are listed, while the unlisted kind keeps "bonds".
        enter(VALOR, "1234567");
        enter(VALOR, "999");
        assertNull(value(ISIN));
        assertNull(value(DESCRIPTION));
        assertEquals("bonds", value(KIND));
        assertNull(model.getValue(base, base, "notifySearchResult"));

        // notifySearchResult is null after the failed search, and this time the ISIN set here
        // survives another unknown number.
        model.updateValue(base, row, ISIN, "CH0000000001", new ModelUpdates(), ValueUpdate.Origin.INTERNAL);
        enter(VALOR, "998");
        assertEquals("CH0000000001", value(ISIN));
    }

    @Test
    public void singleIsinHitStoresTheDetailsOrOnlyTheValorNumber() {
        // Online search is switched on while the offline database fails, and a lower-case ISIN is
        // still found with no alert.
        model.updateValue(base, base, "securitiesSearchOnline", Boolean.TRUE, new ModelUpdates(), ValueUpdate.Origin.INTERNAL);
        offline.setFailure(SecuritiesDB.Failure.DATABASE);
        assertNull(enter(ISIN, "ch0012345678"));
        assertEquals("1234567", value(VALOR));
        assertEquals("bonds", value(KIND));

        // Without details only the valor number is entered, and its own look-up (in the failing offline db) runs.
        online.setProvidesDetails(false);
        // A fresh row, so that the valor number and kind checked next come only from this second
        // search.
        row = ((TableNode) model.getNode("listOfSecurities")).appendRow(base, base, new ModelUpdates());
        assertEquals("dberror", enter(ISIN, "CH0012345678").getId());
        assertEquals("1234567", value(VALOR));
        assertNull(value(KIND));
    }

    @Test
    public void databaseAndOnlineFailuresGiveTheirAlerts() {
        // A DATABASE failure gives "dberror" and an ONLINE failure gives "ictaxerror", for valor
        // number and ISIN entries alike.
        offline.setFailure(SecuritiesDB.Failure.DATABASE);
        assertEquals("dberror", enter(VALOR, "1234567").getId());
        assertEquals("dberror", enter(ISIN, "CH0012345678").getId());
        offline.setFailure(SecuritiesDB.Failure.ONLINE);
        assertEquals("ictaxerror", enter(VALOR, "7654321").getId());
        assertEquals("ictaxerror", enter(ISIN, "CH0087654321").getId());
        // Every look-up in this test failed, so the kind was never filled.
        assertNull(value(KIND));
    }
}
