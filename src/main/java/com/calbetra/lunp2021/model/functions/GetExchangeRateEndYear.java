/*
 * Supplies END_YEAR so that GetExchangeRate.computeRate reads end-of-year rates.
 */
package com.calbetra.lunp2021.model.functions;

import com.calbetra.lunp2021.model.exchangerate.ExchangeRateType;

public class GetExchangeRateEndYear extends GetExchangeRate {
   @Override
   public ExchangeRateType getYear() {
       return ExchangeRateType.END_YEAR;
   }
}
