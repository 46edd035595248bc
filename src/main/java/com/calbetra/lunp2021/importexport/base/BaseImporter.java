package com.calbetra.lunp2021.importexport.base;

import com.calbetra.imports.Location;
import com.calbetra.imports.errors.ImportException;
import com.calbetra.imports.errors.ImportValueException;
import com.calbetra.logging.Logs;
import com.calbetra.model.Model;
import com.calbetra.model.ModelException;
import com.calbetra.query.QueryContext;
import com.calbetra.query.QueryException;
import com.calbetra.query.QueryNode;
import com.calbetra.text.CallDescriptions;
import com.calbetra.util.Values;

import java.util.Map;

/**
 * Base class for business logic of data importers
 */
public abstract class BaseImporter {

  /**
   * Validate import params.
   * 
   * @param importParams Import parameters to check for the required keys.
   * @return Returns true if parameters are correct
   */
  public boolean validateParams(Map<String, String> importParams) {
    boolean isCorrect = true;
    // Every key in ParamName is required; all missing keys are logged before returning, not just
    // the first.
    for (ParamName param : ParamName.values()) {
      if (!importParams.containsKey(param.getKey())) {
        Logs.getParameterLogger().error(CallDescriptions.describe(this, "params", importParams) + ": param " + param.getKey() + " is missing");
        isCorrect = false;
      }
    }
    return isCorrect;
  }


  /**
   * Check the correctness of the tax year value. If incorrect value is found - throws an exception
   * 
   * @param newValue Imported year value.
   * @param model Model providing the expected value.
   * @param base Base node for the value lookup.
   * @param context Lookup context.
   * @param params Import parameters.
   * @throws ImportException if the year is incorrect
   */
  public void applyImport(
      Object newValue, Model model, QueryNode base, QueryContext context, Map<String, String> params)
      throws ImportException {
    Object expectedValue = null;
    try {
      // Lookup failures are only logged, leaving the expected value null, so the comparison below
      // then fails unless the imported value is also null.
      expectedValue = model.getValue(base, context, params.get(ParamName.EXPECTED_VALUE_ID.getKey()));

    } catch (ModelException e) {
      Logs.getImportLogger().error(CallDescriptions.describe(this, "newValue", newValue, "model", model, "base", base, "context", context,
          "params", params) + ": import error in " + this.getClass().getSimpleName() + " with xpath="
          + params.get(ParamName.SOURCE.getKey()), e);
    } catch (QueryException e) {
      Logs.getImportLogger().error(CallDescriptions.describe(this, "newValue", newValue, "model", model, "base", base, "context", context,
          "params", params) + ": import error in " + this.getClass().getSimpleName() + " with xpath="
          + params.get(ParamName.SOURCE.getKey()), e);
    }
    Long importedTaxPeriod = null;
    // A null imported value is not parsed and is compared as null.
    if (newValue != null) {
      try {
        // The value is parsed as a Long, so the expected value must also be a Long for the
        // comparison to match; "2021" becomes 2021L.
        importedTaxPeriod = Long.parseLong(newValue.toString());
      } catch (NumberFormatException e) {
        String errorMessage = "The year is not a number: expected value = " + expectedValue + ", actual value = " + newValue;
        ImportValueException error =
            new ImportValueException(new Location(params.get(ParamName.SOURCE.getKey()), errorMessage), errorMessage);
        error.setExpectedValue(expectedValue);
        error.setActualValue(newValue);
        throw error;
      }
    }
    // Both a missing expected value and an imported year of a different type or number raise an
    // import error here.
    if (Values.differ(importedTaxPeriod, expectedValue)) {
      String errorMessage = "The year is incorrect: expected value = " + expectedValue + ", actual value = " + importedTaxPeriod;
      ImportValueException error =
          new ImportValueException(new Location(params.get(ParamName.SOURCE.getKey()), errorMessage), errorMessage);
      error.setExpectedValue(expectedValue);
      error.setActualValue(importedTaxPeriod);
      throw error;
    }
  }

  /**
   * Constants list containing all parameter keys, which are required.
   */
  public static enum ParamName {
    SOURCE("source"),
    EXPECTED_VALUE_ID("expectedValueId");

    private String name;

    private ParamName(String name) {
      this.name = name;
    }

    /**
     * @return key of parameter
     */
    public String getKey() {
      return name;
    }
  }

}
