/*
 * Checks PropertyRentalValueFunction. It maps the municipality to a group and the taxation year to
 * a period, then reads that group's and period's row of rates. The construction year, compared
 * with two thresholds, chooses Wert1, Wert2 or Wert3, and the rate is written into both estimates.
 * An unknown municipality gives 0.0 and 100.0, and a taxation year past every period gives null.
 * Each test fills and closes its own database.
 */
package com.calbetra.lunp2021.model.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.db.ConnectionProvider;
import com.calbetra.model.ModelInstance;
import com.calbetra.updates.ModelUpdates;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PropertyRentalValueFunctionTest {
    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final ValueScope base = new ValueScope();
    private ConnectionProvider db;

    @Before
    public void bindWithRates() throws Exception {
        db = new ConnectionProvider("rental");
        // The second column of Gruppen is the group id that is matched by the first column of
        // Ansatz rows.
        insert("ANSATZ.Gruppen", new Object[] {"Luzern", 1, 10}, new Object[] {"Kriens", 2, 20});
        // Jahre rows hold a period id with its first and last year: 0 covers 1980–1994, 1 covers
        // 1995–2010 and 2 covers 2011–2030.
        insert("ANSATZ.Jahre", new Object[] {0, 1980, 1994}, new Object[] {1, 1995, 2010}, new Object[] {2, 2011, 2030});
        // Ansatz rows hold group, period, Wert1, Wert2 and Wert3.
        insert("ANSATZ.Ansatz", new Object[] {1, 0, 1.1, 1.2, 1.3}, new Object[] {1, 1, 2.1, 2.2, 2.3},
                new Object[] {1, 2, 3.1, 3.2, 3.3}, new Object[] {2, 2, 9.1, 9.2, 9.3});
        model.setConnectionProvider(db);
        for (String id : new String[] {"gemeinde", "kanton", "baujahr", "schwelle1", "schatzungsjahr", "mietwert1", "mietwert2"}) {
            model.addField(id, null);
        }
        // Threshold 2 is the constant 1980, while threshold 1 comes from the field schwelle1,
        // which estimate sets to 1960.
        model.bind(PropertyRentalValueFunction.class.getName(), null,
                Map.of("municipality", "gemeinde", "canton", "kanton", "constructionYear", "baujahr",
                        "constructionYearThreshold1", "schwelle1", "constructionYearThreshold2", "1980",
                        "directTaxationYear", "schatzungsjahr"),
                Map.of("rentalValueEstimate1", "mietwert1", "rentalValueEstimate2", "mietwert2"), Map.of());
    }

    @After
    public void closeDatabase() throws Exception {
        db.close();
    }

    private void insert(String table, Object[]... rows) throws Exception {
        // The number of placeholders is taken from the first row, so every row passed must have
        // that many values.
        String marks = String.join(", ", Arrays.stream(rows[0]).map(v -> "?").toArray(String[]::new));
        try (Connection connection = db.getConnection();
                PreparedStatement statement = connection.prepareStatement("INSERT INTO " + table + " VALUES (" + marks + ")")) {
            for (Object[] row : rows) {
                for (int i = 0; i < row.length; i++) {
                    statement.setObject(i + 1, row[i]);
                }
                statement.executeUpdate();
            }
        }
    }

    /** Enters municipality, construction year and taxation year, calculates and gives both estimates. */
    private Object[] estimate(String municipality, long constructionYear, long taxationYear) {
        base.put("gemeinde", municipality);
        base.put("kanton", "LU");
        base.put("baujahr", constructionYear);
        base.put("schwelle1", 1960L);
        base.put("schatzungsjahr", taxationYear);
        model.calculate(base, new ModelUpdates());
        return new Object[] {base.get("mietwert1"), base.get("mietwert2")};
    }

    @Test
    public void writesTheRateOfTheMunicipalitysGroupForTheTaxationPeriodAndConstructionBand() {
        // "luzern" matches regardless of case. 2021 lies in period 2, and 1975 lies between 1960
        // and 1980, so Wert2 = 3.2 goes into both estimates.
        assertEquals(Arrays.asList(3.2, 3.2), Arrays.asList(estimate("luzern", 1975, 2021)));
    }

    @Test
    public void unknownMunicipalityGivesZeroForTheFullAndHundredForTheOtherEstimate() {
        assertEquals(Arrays.asList(0.0, 100.0), Arrays.asList(estimate("Emmen", 1975, 2021)));
    }

    @Test
    public void taxationYears1989To1994UseThe1995Rate() {
        // 1988 uses period 0 (1.2), while 1989 already uses period 1 (2.2), although that period
        // starts in 1995. 2031 lies past every period and yields null.
        assertEquals(1.2, estimate("Luzern", 1975, 1988)[0]);
        assertEquals(2.2, estimate("Luzern", 1975, 1989)[0]);
        assertEquals(2.2, estimate("Luzern", 1975, 1994)[0]);
        assertNull(estimate("Luzern", 1975, 2031)[0]);
    }

    @Test
    public void constructionYearPicksWert1UpToThreshold1Wert2UpToThreshold2AndWert3After() {
        // Both thresholds are inclusive: 1960 still gives Wert1, 1980 still gives Wert2, and only
        // 1981 gives Wert3.
        assertEquals(3.1, estimate("Luzern", 1960, 2021)[0]);
        assertEquals(3.2, estimate("Luzern", 1980, 2021)[0]);
        assertEquals(3.3, estimate("Luzern", 1981, 2021)[0]);
    }
}
