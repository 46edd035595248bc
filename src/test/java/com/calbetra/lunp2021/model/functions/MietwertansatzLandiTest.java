/*
 * Checks MietwertansatzLandi. It finds a municipality's group in ANSATZ.Gruppen, reads that
 * group's row of ANSATZ.AnsatzLandi and writes one of its four rate columns, chosen by the
 * condition, into mietwertansatz. An unknown condition or municipality leaves the output null.
 * Each test works on its own database, which is closed afterwards.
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
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MietwertansatzLandiTest {
    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final ValueScope base = new ValueScope();
    private ConnectionProvider db;

    @Before
    public void bindWithRates() throws Exception {
        db = new ConnectionProvider("landi");
        try (Connection connection = db.getConnection();
                PreparedStatement gruppe = connection.prepareStatement("INSERT INTO ANSATZ.Gruppen VALUES (?, 1, ?)");
                PreparedStatement ansatz = connection.prepareStatement("INSERT INTO ANSATZ.AnsatzLandi VALUES (?, ?, ?, ?, ?)")) {
            for (Object[] row : new Object[][] {{"Willisau", 7}, {"Horw", 8}}) {
                gruppe.setObject(1, row[0]);
                gruppe.setObject(2, row[1]);
                gruppe.executeUpdate();
                // group g rates Wert1 to Wert4: g.2, g.3, g.4, g.5
                for (int i = 1; i <= 5; i++) {
                    // The cast is needed because the row is an Object array, and i / 10.0 keeps
                    // the division in double; the first column gets the group number itself.
                    ansatz.setObject(i, i == 1 ? row[1] : (Integer) row[1] + i / 10.0);
                }
                ansatz.executeUpdate();
            }
        }
        model.setConnectionProvider(db);
        for (String id : new String[] {"gemeinde", "zustand", "mietwertansatz"}) {
            model.addField(id, null);
        }
        // The tax year is passed as the constant 2021 rather than as a field, while the
        // municipality and condition come from fields.
        model.bind(MietwertansatzLandi.class.getName(), null, Map.of("steuerjahr", "2021", "gemeinde", "gemeinde", "zustand", "zustand"),
                Map.of("mietwertansatz", "mietwertansatz"), Map.of());
    }

    @After
    public void closeDatabase() throws Exception {
        db.close();
    }

    private Object rate(String gemeinde, String zustand) {
        base.put("gemeinde", gemeinde);
        base.put("zustand", zustand);
        model.calculate(base, new ModelUpdates());
        return base.get("mietwertansatz");
    }

    @Test
    public void writesTheRateOfTheMunicipalitysAgriculturalGroupForTheCondition() {
        // "horw" finds the row stored as "Horw", so the name match ignores case; group 8 with
        // condition good gives Wert3 = 8.4.
        assertEquals(8.4, rate("horw", "good"));
    }

    @Test
    public void eachConditionPicksItsColumnAndOthersClearTheRate() {
        // The conditions bad, itsok, good and verywell select Wert1 to Wert4, so for group 7 they
        // give 7.2 to 7.5.
        assertEquals(7.2, rate("Willisau", "bad"));
        assertEquals(7.3, rate("Willisau", "itsok"));
        assertEquals(7.4, rate("Willisau", "good"));
        assertEquals(7.5, rate("Willisau", "verywell"));
        assertNull(rate("Willisau", "ruin"));
    }

    @Test
    public void unknownMunicipalityClearsTheRate() {
        // A rate is written first, so the null that follows proves the unknown municipality clears
        // it.
        rate("Willisau", "bad");
        assertNull(rate("Emmen", "bad"));
    }
}
