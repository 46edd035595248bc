/*
 * Supplies MIDDLE_YEAR so that GetExchangeRate.computeRate reads mid-year rates.
 */
package com.calbetra.lunp2021.model.functions;

import com.calbetra.lunp2021.model.exchangerate.ExchangeRateType;

public class GetExchangeRateMiddleYear extends GetExchangeRate {
   @Override
   public ExchangeRateType getYear() {
       return ExchangeRateType.MIDDLE_YEAR;
   }
}
