/*
 * Checks a bound function that, when its candidate expression holds, runs the configured query
 * with the number of children as parameter. It writes the Abzug and Zusatz columns into
 * kinderabzug and zusatzabzug; otherwise it clears both outputs. Each test opens its own database
 * with a Kinderabzug table and closes it afterwards.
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

public class ChildrenDeductionsFunctionTest {
    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final ValueScope base = new ValueScope();
    private ConnectionProvider db;

    @Before
    public void bindWithDeductions() throws Exception {
        db = new ConnectionProvider("children");
        try (Connection connection = db.getConnection()) {
            connection.createStatement().execute("CREATE TABLE Kinderabzug (Kinder INT, Abzug DOUBLE, Zusatz DOUBLE)");
            PreparedStatement insert = connection.prepareStatement("INSERT INTO Kinderabzug VALUES (?, ?, ?)");
            // Rows for 1 to 3 children hold Abzug 6700 × n and Zusatz 100 × n.
            for (int kinder = 1; kinder <= 3; kinder++) {
                insert.setInt(1, kinder);
                insert.setDouble(2, 6700.0 * kinder);
                insert.setDouble(3, 100.0 * kinder);
                insert.executeUpdate();
            }
        }
        model.setConnectionProvider(db);
        for (String id : new String[] {"kinder", "inAusbildung", "kinderabzug", "zusatzabzug"}) {
            model.addField(id, null);
        }
        // The arguments are the function class, a null scope, the inputs (the candidate is an
        // expression text), the outputs keyed by lowercase column name, and the query with the
        // input whose value fills its placeholder.
        model.bind(ChildrenDeductionsFunction.class.getName(), null,
                Map.of("candidateForDeductions", "inAusbildung && kinder > 0", "kinder", "kinder"),
                Map.of("abzug", "kinderabzug", "zusatz", "zusatzabzug"),
                Map.of("query", "SELECT Abzug, Zusatz FROM Kinderabzug WHERE Kinder = ?", "parameters", "kinder"));
    }

    @After
    public void closeDatabase() throws Exception {
        db.close();
    }

    private void calculate(boolean inAusbildung, long kinder) {
        base.put("inAusbildung", inAusbildung);
        base.put("kinder", kinder);
        model.calculate(base, new ModelUpdates());
    }

    @Test
    public void candidateGetsTheDeductionsOfItsRow() {
        // Two children select the row with 6700 × 2 = 13400 and 100 × 2 = 200.
        calculate(true, 2);
        assertEquals(13400.0, base.get("kinderabzug"));
        assertEquals(200.0, base.get("zusatzabzug"));
    }

    @Test
    public void noCandidateClearsEveryOutput() {
        // The first run fills both outputs, so the second run with no candidate shows that stale
        // values are removed, not just left unwritten.
        calculate(true, 3);
        calculate(false, 3);
        assertNull(base.get("kinderabzug"));
        assertNull(base.get("zusatzabzug"));
    }
}
