/*
 * Computes two rental value estimates for a property from a database rate table and writes them to
 * the model's outputs. updateModel reads six inputs and moves tax years 1989–1994 up to 1995. It
 * then calls estimateRentalValue twice, with full true and then false, and passes each result to
 * writeOutput, which logs update failures instead of throwing. estimateRentalValue first confirms
 * the municipality exists, then fetches a rate row for the tax year and picks one of three value
 * columns by comparing the construction year with two thresholds. hasRequiredKeys reports whether
 * every input and output label is bound.
 */
package com.calbetra.lunp2021.model.functions;

import com.calbetra.calc.CalculationBase;
import com.calbetra.calc.CalculationContext;
import com.calbetra.calc.CalculationException;
import com.calbetra.change.ChangeSet;
import com.calbetra.data.BaseContext;
import com.calbetra.data.ModelBase;
import com.calbetra.db.ConnectionProvider;
import com.calbetra.debug.DebugText;
import com.calbetra.expression.IExpression;
import com.calbetra.expression.IModelReference;
import com.calbetra.logging.Logging;
import com.calbetra.model.ModelBinding;
import com.calbetra.model.ModelComponent;
import com.calbetra.model.ModelException;
import com.calbetra.model.ModelStateException;
import com.calbetra.model.ModelUpdate;
import com.calbetra.model.extension.IDBDependentModelFunction;
import com.calbetra.text.TemplateFormatter;
import com.calbetra.update.Updates;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

public class PropertyRentalValueFunction extends IDBDependentModelFunction {

	/**
	 * Consulted only when a NullPointerException occurs during estimation: for this canton the
	 * fallback defaults are returned instead of null.
	 */
	private static final String LUCERNE_CANTON_CODE = "LU";

	private static final String VALUE_COLUMN_1 = "Wert1";
	private static final String VALUE_COLUMN_2 = "Wert2";
	private static final String VALUE_COLUMN_3 = "Wert3";

	/**
	 * Template placeholders: {0} is the upper-cased municipality with quotes doubled, placed
	 * inside quotes; {1} is the tax year, inserted unquoted and matched against each period's
	 * Start..End range. Only the first returned row is read.
	 */
	private static final String RENTAL_VALUE_QUERY =
			"SELECT " +
			VALUE_COLUMN_1 + ", " +
			VALUE_COLUMN_2 + ", " +
			VALUE_COLUMN_3 + " " +
			"FROM ANSATZ.Gruppen g, ANSATZ.Jahre j, ANSATZ.Ansatz a " +
			"WHERE UPPER(g.Gemeinde) = '{0}' " +
			"AND g.Gruppe = a.Gruppe " +
			"AND {1} BETWEEN j.Start AND j.End " +
			"AND j.Periode = a.Periode";

	/**
	 * Serves only as an existence check; the selected column is never read.
	 */
	private static final String MUNICIPALITY_QUERY =
			"SELECT Gemeinde " +
			"FROM ANSATZ.Gruppen " +
			"WHERE UPPER(Gemeinde) = '{0}'";

	@Override
	protected boolean hasRequiredKeys(Map<String, IExpression> inputs, Map<String, IModelReference> outputs) {
		// Any input label that is null is skipped rather than required.
		for (RentalValueInput input : RentalValueInput.values()) {
			String inputLabel = input.getLabel();
			if (inputLabel != null && !inputs.containsKey(inputLabel)) {
				return false;
			}
		}
		// Every output label must be bound, since updateModel fetches and writes both outputs.
		for (RentalValueOutput output : RentalValueOutput.values()) {
			if (!outputs.containsKey(output.getLabel())) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void updateModel(ModelBinding component, ModelBase base, BaseContext context, ConnectionProvider databaseConnection, Updates updates) {
		Object municipalityObject = readInput(RentalValueInput.MUNICIPALITY, component, base, context);
		// Each input is kept only if it has the expected Java type; a value of any other type is
		// treated the same as a missing one.
		String municipality = (municipalityObject instanceof String) ? (String)municipalityObject : null;
		Object cantonObject = readInput(RentalValueInput.CANTON, component, base, context);
		String canton = (cantonObject instanceof String) ? (String)cantonObject : null;
		Object constructionYearObject = readInput(RentalValueInput.CONSTRUCTION_YEAR, component, base, context);
		Number constructionYear = (constructionYearObject instanceof Number) ? (Number)constructionYearObject : null;
		Object constructionYearThreshold1Object = readInput(RentalValueInput.CONSTRUCTION_YEAR_THRESHOLD_1, component, base, context);
		Number constructionYearThreshold1 = (constructionYearThreshold1Object instanceof Number) ? (Number)constructionYearThreshold1Object : null;
		Object constructionYearThreshold2Object = readInput(RentalValueInput.CONSTRUCTION_YEAR_THRESHOLD_2, component, base, context);
		Number constructionYearThreshold2 = (constructionYearThreshold2Object instanceof Number) ? (Number)constructionYearThreshold2Object : null;
		Object directTaxationYearObject = readInput(RentalValueInput.DIRECT_TAXATION_YEAR, component, base, context);
		Number directTaxationYear = (directTaxationYearObject instanceof Number) ? (Number)directTaxationYearObject : null;

		// Tax years strictly between 1988 and 1995 are lifted to 1995, e.g. 1990 becomes 1995,
		// while 1988 and 1995 pass through unchanged.
		if (directTaxationYear != null && directTaxationYear.intValue() > 1988 && directTaxationYear.intValue() < 1995) {
			directTaxationYear = 1995;
		}

		// Both calls get identical inputs; full only changes the fallback values (0.0 when true,
		// 100.0 when false), since a rate found in the table is the same in both calls.
		Double rentalVal1 = estimateRentalValue(databaseConnection, municipality, canton, constructionYear, constructionYearThreshold1, constructionYearThreshold2, directTaxationYear, true);
		writeOutput(component.getOutput(RentalValueOutput.RENTAL_VALUE_ESTIMATE_1.getLabel()), base, context, rentalVal1, updates);
		// This second lookup runs even if the first write failed, because writeOutput logs errors
		// instead of rethrowing them.
		Double rentalVal2 = estimateRentalValue(databaseConnection, municipality, canton, constructionYear, constructionYearThreshold1, constructionYearThreshold2, directTaxationYear, false);
		writeOutput(component.getOutput(RentalValueOutput.RENTAL_VALUE_ESTIMATE_2.getLabel()), base, context, rentalVal2, updates);
	}

	private Object readInput(RentalValueInput rentalValueModelInput, ModelComponent component, CalculationBase base, CalculationContext context) {
		return component.getInput(rentalValueModelInput.getLabel()).evaluate(base, context);
	}

	/**
	 * CalculationException, ModelStateException and ModelException are caught and logged with a
	 * description of every argument; the method then returns normally, so callers cannot tell the
	 * write failed.
	 */
	protected void writeOutput(IModelReference reference, CalculationBase base, CalculationContext context, Object output, ChangeSet updates) {
		RuntimeException ex = null;
		try {
			reference.updateValue(base, context, output, updates, ModelUpdate.Origin.INTERNAL);
		} catch (CalculationException e) {
			ex = e;
		} catch (ModelStateException e) {
			ex = e;
		} catch (ModelException e) {
			ex = e;
		}
		if (ex != null) {
			String message = DebugText.describe(this, "reference", reference, "base", base, "context", context, "value", output,
					"updates", updates);
			Logging.getLogger().error(message, ex);
		}
	}

	/*
	 * Looks up the rental value rate for the municipality and picks the column by construction year band
	 */
	Double estimateRentalValue(ConnectionProvider databaseConnection, String municipality, String canton, Number constructionYear, Number constructionYearThreshold1, Number constructionYearThreshold2, Number directTaxationYear, boolean full) {
		// No lookup is made without a construction year or a tax year; the thresholds are not
		// checked here, and a null threshold surfaces later as a NullPointerException handled
		// below.
		if (constructionYear == null || directTaxationYear == null) {
			return null;
		}
		// The connection and both statements are closed by try-with-resources on every exit path,
		// including the early returns.
		try (Connection connection = databaseConnection.getConnection()) {
			// get the db tables for the municipality
			try (Statement statement = connection.createStatement();
					Statement rateStatement = connection.createStatement()) {
				// make municipality case-insensitive
				if (municipality != null) {
					municipality = municipality.toUpperCase();
				}
				// double the quotes so the name stays a single SQL literal
				String municipalityLiteral = municipality != null ? municipality.replace("'", "''") : null;
				// check municipality first
				String query = TemplateFormatter.format(MUNICIPALITY_QUERY, new String[]{municipalityLiteral});
				// check comes from statement while the rate query uses rateStatement, because a
				// second executeQuery on the same Statement would close check while it is still
				// open.
				ResultSet check = statement.executeQuery(query);
				// Only whether a row exists matters here.
				if (check.next()) {
					// municipality present
					query = TemplateFormatter.format(RENTAL_VALUE_QUERY, new String[]{municipalityLiteral, directTaxationYear.toString()});
					ResultSet rs = rateStatement.executeQuery(query);
					// If the municipality exists but no period covers the tax year, no row comes
					// back and the method falls through to return null.
					if (rs.next()) {
						int year = constructionYear.intValue();
						int threshold1 = constructionYearThreshold1.intValue();
						int threshold2 = constructionYearThreshold2.intValue();
						String wert;
						// Bands: year <= threshold1 reads Wert1, threshold1 < year <= threshold2
						// reads Wert2, anything later reads Wert3; e.g. thresholds 1950 and 1980
						// give Wert1 for 1950, Wert2 for 1960 and Wert3 for 1990. If threshold2 is
						// below threshold1 the middle band is empty.
						if (year <= threshold1) {
							wert = VALUE_COLUMN_1;
						} else if (threshold1 < year && year <= threshold2) {
							wert = VALUE_COLUMN_2;
						} else {
							wert = VALUE_COLUMN_3;
						}
						// getDouble yields 0.0 when the chosen column is SQL NULL.
						return rs.getDouble(wert);
					}
				} else {
					// municipality not present
					return full ? 0.0 : 100.0;
				}
			}
		} catch (SQLException e) {
			// SQL failures are logged together with the inputs, and the method then returns null.
			String message = DebugText.describe(this, "municipality", municipality, "canton", canton,
					"constructionYear", constructionYear, "schatzung", directTaxationYear, "selbst", full);
			Logging.getLogger().error(message, e);
		} catch (NullPointerException e) {
			// missing data: canton LU falls back to the default values
			if (LUCERNE_CANTON_CODE.equals(canton)) {
				// For any other canton a NullPointerException also ends in null; this fallback
				// matches the missing-municipality defaults.
				return full ? 0.0 : 100.0;
			}
		}
		return null;
	}

	/**
	 * Each label is the key used to fetch that input's expression from the component and to check
	 * it in hasRequiredKeys.
	 */
	protected enum RentalValueInput {

		MUNICIPALITY("municipality"),
		CANTON("canton"),
		CONSTRUCTION_YEAR("constructionYear"),
		CONSTRUCTION_YEAR_THRESHOLD_1("constructionYearThreshold1"),
		CONSTRUCTION_YEAR_THRESHOLD_2("constructionYearThreshold2"),
		DIRECT_TAXATION_YEAR("directTaxationYear");

		private String label;

		RentalValueInput(String label) {
			this.label = label;
		}

		public String getLabel() {
			return label;
		}

	}

	/**
	 * Labels must match the output keys checked in hasRequiredKeys and written by
	 * updateModel.
	 */
	protected enum RentalValueOutput {

		RENTAL_VALUE_ESTIMATE_1("rentalValueEstimate1"),
		RENTAL_VALUE_ESTIMATE_2("rentalValueEstimate2");

		private String label;

		RentalValueOutput(String label) {
			this.label = label;
		}

		public String getLabel() {
			return label;
		}
	}

}
