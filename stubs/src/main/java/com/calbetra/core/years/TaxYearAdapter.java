// Stand-in for the host's tax year adapter: the securities databases of a tax year (see versions.SecuritiesVersion).
package com.calbetra.core.years;

import com.calbetra.securities.ISecuritiesDB;

public interface TaxYearAdapter {
    ISecuritiesDB getOnlineSecuritiesDB();

    boolean hasOfflineSecuritiesDB();

    ISecuritiesDB getOfflineSecuritiesDB();
}
