// Stand-in for the host's securities constants: the database kinds of instrument (the constants of Instrument.Kind).
package com.calbetra.securities;

import com.calbetra.securities.Instrument.Kind;

public interface SecuritiesConstants {
    interface DbSecurityKind {
        Kind BOND_BOND = Kind.BOND_BOND;
        Kind BOND_CONVERTIBLE = Kind.BOND_CONVERTIBLE;
        Kind BOND_OPTION = Kind.BOND_OPTION;
        Kind DEVT_COMBINEDPRODUCT = Kind.DEVT_COMBINEDPRODUCT;
        Kind DEVT_FUNDSIMILARASSET = Kind.DEVT_FUNDSIMILARASSET;
        Kind DEVT_INDEXBASKET = Kind.DEVT_INDEXBASKET;
        Kind FUND_ACCUMULATION = Kind.FUND_ACCUMULATION;
        Kind FUND_DISTRIBUTION = Kind.FUND_DISTRIBUTION;
        Kind FUND_REALESTATE = Kind.FUND_REALESTATE;
        Kind SHARE_BEARERCERT = Kind.SHARE_BEARERCERT;
        Kind SHARE_BONUS = Kind.SHARE_BONUS;
        Kind SHARE_COMMON = Kind.SHARE_COMMON;
        Kind SHARE_NOMINAL = Kind.SHARE_NOMINAL;
        Kind SHARE_PARTCERT = Kind.SHARE_PARTCERT;
        Kind SHARE_PREFERRED = Kind.SHARE_PREFERRED;
        Kind SHARE_TRANSFERABLE = Kind.SHARE_TRANSFERABLE;
        Kind SHARE_COOP = Kind.SHARE_COOP;
        Kind SHARE_LIMITED = Kind.SHARE_LIMITED;
    }
}
