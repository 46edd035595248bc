// Stand-in for the host's tax statement model keys: the statement id and the tables that imported rows go to.
package com.calbetra.taxstatement.model;

public interface TaxStatementModelAdapter {
    String getTaxStatementIdKey();

    String getLiabilitiesDetailKey();

    String getSecurityListName();
}
