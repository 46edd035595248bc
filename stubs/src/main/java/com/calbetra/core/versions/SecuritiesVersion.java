// Stand-in for the host's securities version: the online and offline securities databases of one version.
package com.calbetra.core.versions;

import com.calbetra.core.years.TaxYearAdapter;
import com.calbetra.securities.ISecuritiesDB;

public class SecuritiesVersion implements TaxYearAdapter {
    private final int id;
    private final int year;
    private final ISecuritiesDB onlineDb;
    private final ISecuritiesDB offlineDb;

    public SecuritiesVersion(int id, int year, ISecuritiesDB onlineDb, ISecuritiesDB offlineDb) {
        this.id = id;
        this.year = year;
        this.onlineDb = onlineDb;
        this.offlineDb = offlineDb;
    }

    public int getId() {
        return id;
    }

    public int getYear() {
        return year;
    }

    public ISecuritiesDB getOnlineDb() {
        return onlineDb;
    }

    public boolean hasOfflineDb() {
        return offlineDb != null;
    }

    public ISecuritiesDB getOfflineDb() {
        return offlineDb;
    }

    @Override
    public ISecuritiesDB getOnlineSecuritiesDB() {
        return getOnlineDb();
    }

    @Override
    public boolean hasOfflineSecuritiesDB() {
        return hasOfflineDb();
    }

    @Override
    public ISecuritiesDB getOfflineSecuritiesDB() {
        return getOfflineDb();
    }
}
