/*
 * Checks SecuritySearchAdapter. Saving takes the selection from a form field, finds the security
 * by ISIN or valor number and writes the valor number, the online flag and a built description
 * into the current row. Failures come back as message keys. Setup stores the label texts, adds the
 * form fields and the table with one row, and registers a version with a bond in both databases. A
 * share with a detail and a payment text exists only offline. The adapter receives the model, the
 * value base and the row as context before any call.
 */
package com.calbetra.lunp2021.model.securities.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.core.registry.SecuritiesVersionRegistry;
import com.calbetra.core.versions.SecuritiesVersion;
import com.calbetra.model.ModelInstance;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueUpdate;
import com.calbetra.model.action.ActionResult;
import com.calbetra.securities.Instrument;
import com.calbetra.securities.InstrumentDetail;
import com.calbetra.securities.PaymentText;
import com.calbetra.securities.RawInstrument;
import com.calbetra.securities.db.SecuritiesDB;
import com.calbetra.updates.ModelUpdates;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

public class SecuritySearchAdapterTest {
    private static final String SELECTION = "securitiesSearchSelection", ONLINE = "securitiesSearchOnline", IS_ONLINE = "securityList_IsOnline",
            DESCRIPTION = "securityList_EnteredDescription", NL = System.lineSeparator();
    private final ModelDefinition definition = new ModelDefinition("lunp2021", "configLUnP2021");
    private final ModelInstance model = new ModelInstance(definition);
    private final SecuritiesDB online = new SecuritiesDB(true);
    private final SecuritiesDB offline = new SecuritiesDB(false);
    private final SecuritySearchAdapter adapter = new SecuritySearchAdapter();
    private final ValueScope base = new ValueScope();
    private ValueScope row;

    @Before
    public void setUp() {
        // These texts supply the "Laufzeit" and "Zins" labels seen in the bond description.
        definition.putText("securities.enteredDescription.term", "Laufzeit");
        definition.putText("securities.enteredDescription.interest", "Zins");
        for (String id : new String[] {SELECTION, ONLINE, "securitiesSearchFlag1", "securitiesSearchFlag4"}) {
            model.addField(id, null);
        }
        model.addTable("listOfSecurities", null);
        for (String id : new String[] {"securityList_ValorNumber", IS_ONLINE, DESCRIPTION}) {
            model.addField(id, "listOfSecurities");
        }
        model.addTable("securityList_RevenueDetail", "listOfSecurities");
        SecuritiesVersionRegistry.register(new SecuritiesVersion(2021, 2021, online, offline));
        RawInstrument bond = new RawInstrument(Instrument.Kind.BOND_BOND).with("VALORNUMBER", "1234567").with("ISIN", "CH0012345678")
                .with("INSTITUTION_IDENTIFIER", "Bank Luzern").with("INSTRUMENT_IDENTIFIER", "3% Anleihe 2030").with("INTEREST_RATE", 3.0)
                .with("REDEMPTION_DATE", date(2030, 12, 31));
        online.add(bond);
        offline.add(bond);
        offline.add(new RawInstrument(Instrument.Kind.SHARE_NOMINAL).with("VALORNUMBER", "3886335").with("INSTITUTION_IDENTIFIER", "Nestlé SA")
                .with("INSTRUMENT_IDENTIFIER", "Namenaktie")
                .addEntry(new InstrumentDetail().with("EX_DATE", date(2021, 4, 19)).with("VALUE_CURRENCY", 2.75).with("VALUE_CHF", 2.5)));
        offline.addPaymentText("3886335", new PaymentText().with("PAYMENT_ID", 9).with("EFFECTIVE_DATE", date(2021, 4, 21)).with("TEXT", "Dividende"));
        row = ((TableNode) model.getNode("listOfSecurities")).appendRow(base, base, new ModelUpdates());
        adapter.setModelConfig(model);
        adapter.setModel(model);
        adapter.setValueBase(base);
        adapter.setContext(row);
    }

    private static Date date(int year, int month, int day) {
        return new GregorianCalendar(year, month - 1, day).getTime();
    }

    private void set(String id, Object value) {
        // Form fields live in the base scope itself, not in the row, so both scope arguments are
        // base.
        model.updateValue(base, base, id, value, new ModelUpdates(), ValueUpdate.Origin.INTERNAL);
    }

    private ActionResult save(String selection) {
        set(SELECTION, selection);
        return adapter.saveDetails(base, new ModelUpdates(), Locale.GERMAN);
    }

    private String failure(ActionResult result) {
        assertFalse(result.isSuccess());
        // A failed result must carry at least one message, and only the first message's key is
        // compared.
        return result.getMessages().get(0).getKey();
    }

    @Test
    public void savingTheChosenSecurityStoresItInTheRow() {
        set(ONLINE, Boolean.TRUE);
        // Selection by ISIN stores the bond's valor number 1234567 in the row.
        assertTrue(save("CH0012345678").isSuccess());

        assertEquals("1234567", model.getValue(base, row, "securityList_ValorNumber"));
        assertEquals(Boolean.TRUE, model.getValue(base, row, IS_ONLINE));
        // The bond yields institution, instrument and category in parentheses. The term follows,
        // with "?" for the unknown start and dd.MM.yyyy for the redemption date, then the interest
        // rate with a percent sign.
        assertEquals("Bank Luzern, 3% Anleihe 2030 (Obligation), Laufzeit ?-31.12.2030, Zins 3.0%", model.getValue(base, row, DESCRIPTION));
    }

    @Test
    public void selectionCarriesTheOnlineStateBetweenFormAndRow() {
        set(ONLINE, Boolean.TRUE);
        // saveSelectionAction copies the form's online flag into the row.
        adapter.saveSelectionAction(base, new ModelUpdates(), Locale.GERMAN);
        assertEquals(Boolean.TRUE, model.getValue(base, row, IS_ONLINE));

        set(ONLINE, null);
        // With the form flag cleared, storeSelection restores it from the row and also sets search
        // flags 1 and 4.
        adapter.storeSelection(base);
        assertEquals(Boolean.TRUE, model.getValue(base, base, ONLINE));
        assertEquals(Boolean.TRUE, model.getValue(base, base, "securitiesSearchFlag1"));
        assertEquals(Boolean.TRUE, model.getValue(base, base, "securitiesSearchFlag4"));
    }

    @Test
    public void savingFailsWithTheMessageOfItsCause() {
        // Each failure cause maps to a key: no selection gives noselection, the unknown 999 and a
        // database failure give dberror, an online failure gives ictaxerror, and a version without
        // an offline database gives nodb.
        assertEquals("noselection", failure(save(null)));
        assertEquals("dberror", failure(save("999")));
        offline.setFailure(SecuritiesDB.Failure.DATABASE);
        assertEquals("dberror", failure(save("1234567")));
        offline.setFailure(SecuritiesDB.Failure.ONLINE);
        assertEquals("ictaxerror", failure(save("1234567")));
        // Registering again replaces the version, here with a null offline database.
        SecuritiesVersionRegistry.register(new SecuritiesVersion(2021, 2021, online, null));
        assertEquals("nodb", failure(save("1234567")));
    }

    @Test
    public void instrumentTextsNameTheCategoryAndListDetailsAndPayments() {
        save("3886335");
        // After the header with category "Aktie", each detail adds an ex-date line with gross and
        // CHF amounts, and each payment text adds its date and text; every line ends with the
        // system line separator.
        assertEquals("Nestlé SA, Namenaktie (Aktie)" + NL + "Ex: 19.04.2021 Brutto: 2.75 Stb.CHF: 2.5" + NL + "21.04.2021 Dividende" + NL,
                model.getValue(base, row, DESCRIPTION));
    }
}
