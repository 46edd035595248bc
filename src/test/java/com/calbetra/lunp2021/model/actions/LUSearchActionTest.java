/*
 * Tests a securities search action and its clear action against an online and an offline
 * securities database registered for tax year 2021. Setup adds the search form fields and the
 * results table and registers both actions. Both databases get a nominal share and a bond, and
 * only the offline one gets an extra common share. The form starts with online search, shares only
 * and the text "nestlé". run executes an action on the base scope; message gives the first message
 * key or null.
 */
package com.calbetra.lunp2021.model.actions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.core.registry.SecuritiesVersionRegistry;
import com.calbetra.core.versions.SecuritiesVersion;
import com.calbetra.message.dialog.Message;
import com.calbetra.model.ModelException;
import com.calbetra.model.ModelInstance;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueUpdate;
import com.calbetra.model.action.ActionResult;
import com.calbetra.securities.Instrument;
import com.calbetra.securities.RawInstrument;
import com.calbetra.securities.SearchFilter;
import com.calbetra.securities.SearchResult;
import com.calbetra.securities.db.SecuritiesDB;
import com.calbetra.updates.ModelUpdates;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class LUSearchActionTest {
    /**
     * Prefix of every form and result field id, so S + "Text" is the search text field.
     */
    private static final String S = "securitiesSearch";
    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    /**
     * The constructor flag tells the online database apart from the offline one; both are
     * registered together at 681.
     */
    private final SecuritiesDB online = new SecuritiesDB(true);
    private final SecuritiesDB offline = new SecuritiesDB(false);
    private final ValueScope base = new ValueScope();

    @Before
    public void setUp() {
        for (String id : new String[] {"Online", "Offline", "Shares", "Bonds", "Funds", "Others", "ExactMatch", "Text", "ValorNumber", "Isin"}) {
            model.addField(S + id, null);
        }
        // runOnClient chooses the suffix of the empty offline message at 761 and 763.
        model.addField("runOnClient", null);
        model.addTable(S + "Results", null);
        for (String id : new String[] {"Id", "ValorNumber", "Name", "Currency", "NominalAmount"}) {
            model.addField(S + "Result" + id, S + "Results");
        }
        model.addAction("search", LUSearchAction.class.getName(), Map.of());
        model.addAction("clear", LUClearSearchAction.class.getName(), Map.of());
        SecuritiesVersionRegistry.register(new SecuritiesVersion(2021, 2021, online, offline));
        for (SecuritiesDB db : new SecuritiesDB[] {online, offline}) {
            db.add(new RawInstrument(Instrument.Kind.SHARE_NOMINAL).with("VALORNUMBER", "3886335").with("INSTRUMENT_IDENTIFIER", "Nestlé N")
                    .with("CURRENCY", "CHF"));
            db.add(new RawInstrument(Instrument.Kind.BOND_BOND).with("VALORNUMBER", "1234567").with("INSTRUMENT_IDENTIFIER", "Nestlé 1% 2028"));
        }
        // Only the offline database has this share, so the offline fallback at 758 finds two
        // shares where the online search finds one.
        offline.add(new RawInstrument(Instrument.Kind.SHARE_COMMON).with("VALORNUMBER", "1111").with("INSTRUMENT_IDENTIFIER", "Nestlé alt"));
        set("Online", Boolean.TRUE);
        set("Shares", Boolean.TRUE);
        set("Text", "nestlé");
    }

    private void set(String id, Object value) {
        model.updateValue(base, base, S + id, value, new ModelUpdates(), ValueUpdate.Origin.INTERNAL);
    }

    private ActionResult run(String action) {
        return model.runAction(action, base, base, new ModelUpdates(), Locale.GERMAN);
    }

    private List<ValueScope> results() {
        return ((TableNode) model.getNode(S + "Results")).getEntryContexts(base, base);
    }

    private String message(ActionResult result) {
        return result.getMessages().isEmpty() ? null : result.getMessages().get(0).getKey();
    }

    @Test
    public void searchListsTheMatchesOfTheChosenCategories() {
        // With shares only and the text "nestlé", only the nominal share matches online; the bond
        // is in an unchosen category.
        assertNull(message(run("search")));
        assertEquals(1, results().size());
        assertEquals("3886335", model.getValue(base, results().get(0), S + "ResultValorNumber"));
        assertEquals("Nestlé N", model.getValue(base, results().get(0), S + "ResultName"));
        assertEquals("CHF", model.getValue(base, results().get(0), S + "ResultCurrency"));
    }

    @Test
    public void clearResetsTheFormAndEmptiesTheResults() {
        run("search");
        run("clear");
        // After clear, Others is TRUE, ExactMatch FALSE and Text null, and the results from the
        // earlier search are gone.
        assertEquals(Boolean.TRUE, model.getValue(base, base, S + "Others"));
        assertEquals(Boolean.FALSE, model.getValue(base, base, S + "ExactMatch"));
        assertNull(model.getValue(base, base, S + "Text"));
        assertEquals(0, results().size());
    }

    @Test
    public void emptyAndTruncatedSearchesTellTheUser() {
        run("search");
        set("Text", "xyz");
        // No online match gives emptyOnlineSearchResult and also removes the one row the previous
        // search left.
        assertEquals("emptyOnlineSearchResult", message(run("search")));
        assertEquals(0, results().size());

        set("Text", "nestlé");
        set("Bonds", Boolean.TRUE);
        // With bonds added there are two online matches but room for one, so the message arguments
        // are {2, 1}: found two, kept one.
        online.setMaxResults(1);
        Message discarded = run("search").getMessages().get(0);
        assertEquals("discardedSearchResults.online", discarded.getKey());
        assertArrayEquals(new Object[] {2, 1}, discarded.getArguments());
        assertEquals(1, results().size());

        // A search that returns null is handled like an empty result rather than failing.
        SecuritiesDB noResult = new SecuritiesDB(true) {
            @Override
            public SearchResult search(SearchFilter filter) {
                return null;
            }
        };
        SecuritiesVersionRegistry.register(new SecuritiesVersion(2021, 2021, noResult, offline));
        assertEquals("emptyOnlineSearchResult", message(run("search")));
        assertEquals(0, results().size());
    }

    @Test
    public void failedOnlineSearchFallsBackToTheOfflineDatabase() {
        // When the online database fails, the offline one answers with its two shares and the
        // form's Online flag is switched to FALSE.
        online.setFailure(SecuritiesDB.Failure.ONLINE);
        run("search");
        assertEquals(2, results().size());
        assertEquals(Boolean.FALSE, model.getValue(base, base, S + "Online"));
        set("Text", "xyz");
        assertEquals("emptyOfflineSearchResult.web", message(run("search")));
        model.updateValue(base, base, "runOnClient", Boolean.TRUE, new ModelUpdates(), ValueUpdate.Origin.INTERNAL);
        assertEquals("emptyOfflineSearchResult.local", message(run("search")));

        // When the offline database also fails, the action reports failure with the key "dberror".
        offline.setFailure(SecuritiesDB.Failure.DATABASE);
        ActionResult failed = run("search");
        assertFalse(failed.isSuccess());
        assertEquals("dberror", message(failed));
    }

    @Test(expected = ModelException.class)
    public void searchWithoutACategoryIsRefused() {
        set("Shares", null);
        // Shares was the only chosen category; with it cleared no category is left and the action
        // throws ModelException.
        run("search");
    }
}
