/*
 * Model function that looks up the mietwertansatz for a gemeinde and zustand in the ANSATZ tables
 * and writes it to the mietwertansatz output. hasRequiredKeys accepts a binding only when every
 * input and output key is bound. updateModel evaluates the inputs and, when gemeinde and zustand
 * are both strings, calls queryRent and passes its result, possibly null, to updateReference. The
 * query joins Gruppen to AnsatzLandi by group, and zustand picks which of four value columns is
 * returned.
 */
package com.calbetra.lunp2021.model.functions;

import com.calbetra.data.BaseContext;
import com.calbetra.data.ModelBase;
import com.calbetra.data.ValueException;
import com.calbetra.db.ConnectionProvider;
import com.calbetra.expression.IExpression;
import com.calbetra.expression.IModelReference;
import com.calbetra.logging.Loggers;
import com.calbetra.model.ModelBinding;
import com.calbetra.model.ModelException;
import com.calbetra.model.ReferenceException;
import com.calbetra.model.ValueUpdate;
import com.calbetra.model.extension.IDBDependentModelFunction;
import com.calbetra.update.Updates;
import com.calbetra.util.Descriptions;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

/**
 * Retrieves the ansatzLandi table value for a gemeinde and zustand.
 * 
 */
public class MietwertansatzLandi
        extends IDBDependentModelFunction {

    /**
     * Keys of the model values which the function uses as inputs.
     */
    protected enum InputKey {

        STEUERJAHR("steuerjahr"),
        GEMEINDE("gemeinde"),
        ZUSTAND("zustand");

        private String key;

        private InputKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Keys of the model values which the function uses as outputs.
     */
    protected enum OutputKey {

        MIETWERTANSATZ("mietwertansatz");

        private String key;

        private OutputKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * These names build the SELECT list and are also used to read the values back from the result
     * set, so they must match the AnsatzLandi columns.
     */
    private static final String WERT1_COLUMN = "Wert1";
    private static final String WERT2_COLUMN = "Wert2";
    private static final String WERT3_COLUMN = "Wert3";
    private static final String WERT4_COLUMN = "Wert4";

    /**
     * Accepted zustand values, compared case-sensitively in queryRent: bad reads Wert1, itsok
     * Wert2, good Wert3 and verywell Wert4. Any other value gives null.
     */
    private static final String BAD_KEY = "bad";
    private static final String ITSOK_KEY = "itsok";
    private static final String GOOD_KEY = "good";
    private static final String VERYWELL_KEY = "verywell";

    /**
     * Only the gemeinde is bound. UPPER on the stored name and toUpperCase on the argument make
     * the match case-insensitive. If several rows match, only the first returned row is read.
     */
    private static final String QUERY_TEMPLATE = "SELECT " + WERT1_COLUMN + ", "
            + WERT2_COLUMN + ", "
            + WERT3_COLUMN + ", "
            + WERT4_COLUMN + " FROM ANSATZ.Gruppen g, ANSATZ.AnsatzLandi a WHERE UPPER(g.Gemeinde) = ? AND g.GruppeLandi = a.Gruppe";

    @Override
    protected boolean hasRequiredKeys(Map<String, IExpression> modelInputs,
            Map<String, IModelReference> modelOutputs) {
        for (InputKey key : InputKey.values()) {
            String keyValue = key.getKey();
            // An input key is required only when its key string is non-null, while every output
            // key must be bound.
            if (keyValue != null && !modelInputs.containsKey(keyValue)) {
                return false;
            }
        }
        for (OutputKey key : OutputKey.values()) {
            if (!modelOutputs.containsKey(key.getKey())) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void updateModel(ModelBinding binding,
            ModelBase baseContext, BaseContext base,
            ConnectionProvider db, Updates updates) {

        getInputValue(InputKey.STEUERJAHR, binding, baseContext, base);
        Object gemeindeObj = getInputValue(InputKey.GEMEINDE, binding, baseContext, base);
        // A non-String value is treated like a missing one. In that case the output is left
        // untouched rather than set to null.
        String gemeinde = gemeindeObj instanceof String ? (String) gemeindeObj : null;
        Object zustandObj = getInputValue(InputKey.ZUSTAND, binding, baseContext, base);
        String zustand = zustandObj instanceof String ? (String) zustandObj : null;

        if (gemeinde != null && zustand != null) {
            // queryRent returns null when there is no matching row, when the zustand is unknown,
            // or when the query fails, and that null becomes the new output value.
            Double mietwertansatz = queryRent(db, gemeinde, zustand);
            IModelReference outputRef = binding.getOutput(OutputKey.MIETWERTANSATZ.getKey());
            updateReference(outputRef, baseContext, base, mietwertansatz, updates);
        }
    }

    /**
     * The expression from getInput is evaluated without a null check. hasRequiredKeys rejects
     * bindings that lack any input key.
     */
    private Object getInputValue(InputKey k, ModelBinding binding, ModelBase baseContext, BaseContext base) {
        IExpression expression = binding.getInput(k.getKey());
        return expression.evaluate(baseContext, base);
    }

    private Double queryRent(ConnectionProvider db, String gemeinde, String zustand) {
        // try-with-resources closes the statement and then the connection, and closing the
        // statement also closes its ResultSet.
        try (Connection conn = db.getConnection()) {
            try (PreparedStatement statement = conn.prepareStatement(QUERY_TEMPLATE)) {
                if (gemeinde != null) {
                    gemeinde = gemeinde.toUpperCase();
                    statement.setString(1, gemeinde);
                    ResultSet rs = statement.executeQuery();
                    if (rs.next()) {
                        // A zustand matching none of the four keys falls through the switch to the
                        // final return null.
                        switch (zustand) {
                            case BAD_KEY:
                                // getDouble returns 0 for an SQL NULL, so an empty cell yields 0.0
                                // rather than null.
                                return rs.getDouble(WERT1_COLUMN);
                            case ITSOK_KEY:
                                return rs.getDouble(WERT2_COLUMN);
                            case GOOD_KEY:
                                return rs.getDouble(WERT3_COLUMN);
                            case VERYWELL_KEY:
                                return rs.getDouble(WERT4_COLUMN);

                        }
                    }
                }
            }
        } catch (SQLException e) {
            // Failures are logged and swallowed, so the caller only sees a null result.
            Loggers.getDataLogger().error("MietwertansatzLandi: DB query failed:\n" + e);
        } catch (NullPointerException e) {
            Loggers.getDataLogger().error("MietwertansatzLandi: DB query failed: NullPointerException\n");
        }
        return null;
    }

    /**
     * Updates a reference with a new value,
     * logging any exception thrown while performing the update.
     * 
     * @param ref
     *            the reference to update
     * @param baseContext
     *            the base
     * @param base
     *            the context
     * @param newValue
     *            the new value
     * @param updates
     *            the collected updates
     */
    protected void updateReference(IModelReference ref, ModelBase baseContext, BaseContext base, Object newValue, Updates updates) {
        // Each caught type is assigned to a RuntimeException, so each one extends it. Exceptions
        // of any other type thrown by updateValue propagate to the caller.
        RuntimeException error = null;
        try {
            ref.updateValue(baseContext, base, newValue, updates, ValueUpdate.Origin.INTERNAL);
        } catch (ValueException e) {
            error = e;
        } catch (ModelException e) {
            error = e;
        } catch (ReferenceException e) {
            error = e;
        }
        // The failure is logged with the reference, both contexts, the value and the updates. It
        // is not rethrown, so the model update carries on.
        if (error != null) {
            Loggers.getDataLogger()
                    .error(
                            Descriptions.describe(this, "reference", ref,
                                    "base", baseContext,
                                    "context", base,
                                    "value", newValue,
                                    "updates", updates), error);
        }
    }

}
