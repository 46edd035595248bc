/*
 * Fetches an end-of-year or middle-of-year rate for one security id from the securities database
 * of the current tax year. getRate resolves the database on each call and picks the query by the
 * rate type given at construction.
 */
package com.calbetra.lunp2021.model.exchangerate;

import com.calbetra.core.years.TaxYearAdapter;
import com.calbetra.core.years.TaxYears;
import com.calbetra.data.DataException;
import com.calbetra.debug.CallDescriber;
import com.calbetra.logging.Loggers;
import com.calbetra.lunp2021.constants.TaxYear;
import com.calbetra.securities.ISecuritiesDB;
import com.calbetra.securities.SecuritiesDBException;
import com.calbetra.securities.onlinedb.OnlineDBException;
import com.calbetra.securities.rates.Rate;

public class ExchangeRate {

	private String securityId;
	private ExchangeRateType type;

	public ExchangeRate(String securityId, ExchangeRateType type) {
		this.securityId = securityId;
		this.type = type;
	}

	public Rate getRate() throws DataException, OnlineDBException, SecuritiesDBException {
		Rate rate = null;

		ISecuritiesDB db = resolveDB();

		// A missing year adapter or database ends in DataException rather than a null rate.
		if (db == null) {
			throw new DataException("getSecuritiesDB - does not provide an " + ISecuritiesDB.class);
		}

		// A null type makes this switch throw NullPointerException, and the default branch only
		// logs and leaves rate null.
		switch (type) {
		case END_YEAR:
			rate = db.getEndOfYearRate(securityId);
			break;
		case MIDDLE_YEAR:
			rate = db.getMiddleOfYearRate(securityId);
			break;
		default:
			Loggers.modelLogger().error(CallDescriber.describe(this) + ": unhandled ExchangeRateType " + type);
		}

		return rate;
	}

	protected String getSecurityId() {
		return securityId;
	}

	protected ExchangeRateType getType() {
		return type;
	}

	private ISecuritiesDB resolveDB() {
		// The year always comes from TaxYear.TAX_YEAR, so every instance uses the same adapter.
		TaxYearAdapter adapter = TaxYears.getAdapter(getYear());
		if (adapter == null) {
			return null;
		}
		
		// isOnline returns false here, so only the offline branch is reached: it returns the
		// offline database if the adapter reports one, and otherwise logs and returns null.
		if (isOnline()) {
			ISecuritiesDB onlineDB = adapter.getOnlineSecuritiesDB();
	
			if (onlineDB == null) {
				Loggers.modelLogger().error(CallDescriber.describe(this) + ": no online db available for " + getYear());
				return null;
			} else {
				return onlineDB;
			}
		} else {
			if (adapter.hasOfflineSecuritiesDB()) {
				return adapter.getOfflineSecuritiesDB();
			} else {
				Loggers.modelLogger().error(CallDescriber.describe(this) + ": no offline db available for " + getYear());
				return null;
			}
		}
	}

	private int getYear() {
		return TaxYear.TAX_YEAR;
	}
	
	private boolean isOnline() {
		return false;
	}
}
