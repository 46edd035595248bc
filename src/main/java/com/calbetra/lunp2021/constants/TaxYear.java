package com.calbetra.lunp2021.constants;

/**
 * Constant definitions, for values, containing the tax-year.
 */
public class TaxYear {

  /**
   * The tax year.
   */

  public static final int TAX_YEAR = 2021;

  public static final String TAX_YEAR_STRING = String.valueOf(TAX_YEAR);
  /**
   * Drops the first two digits: "2021" becomes "21".
   */
  public static final String TAX_YEAR_STRING_SHORT = TAX_YEAR_STRING.substring(2);

}
