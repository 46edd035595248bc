// Stand-in for the host's securities instrument: its attributes, kind, category and entries (revenues, details).
package com.calbetra.securities;

import java.util.List;
import java.util.stream.Collectors;

public interface Instrument extends Security {
    /** What an instrument data type is: its Kind. */
    interface Type {
    }

    interface InstrumentGroup {
        Kind DEVT_COMBINEDPRODUCT = Kind.DEVT_COMBINEDPRODUCT;
    }

    interface InstrumentType {
        Category BOND = Category.BOND;
    }

    enum Category implements InstrumentType {
        BOND, DEVT, FUND, SHARE;

        /** The key of the category's label in the instruments bundle. */
        public String getBundleKey() {
            return "category." + name().toLowerCase();
        }
    }

    enum Kind implements Type, InstrumentGroup, SecuritiesConstants.DbSecurityKind {
        BOND_BOND, BOND_CONVERTIBLE, BOND_OPTION, DEVT_COMBINEDPRODUCT, DEVT_FUNDSIMILARASSET, DEVT_INDEXBASKET,
        FUND_ACCUMULATION, FUND_DISTRIBUTION, FUND_REALESTATE, SHARE_BEARERCERT, SHARE_BONUS, SHARE_COMMON,
        SHARE_NOMINAL, SHARE_PARTCERT, SHARE_PREFERRED, SHARE_TRANSFERABLE, SHARE_COOP, SHARE_LIMITED;

        /** The category that the kind's name starts with. */
        public Category getGroup() {
            return Category.valueOf(name().substring(0, name().indexOf('_')));
        }
    }

    Type getType();

    Category getCategory();

    List<InstrumentEntry> getEntries();

    default Object get(String name) {
        return getValue(name);
    }

    default Kind getKind() {
        return (Kind) getType();
    }

    default InstrumentGroup getInstrumentGroup() {
        return getKind();
    }

    default InstrumentType getInstrumentType() {
        return getCategory();
    }

    default List<Revenue> getRevenues() {
        return getEntries().stream().filter(e -> e instanceof Revenue).map(e -> (Revenue) e).collect(Collectors.toList());
    }

    default List<InstrumentDetail> getDetails() {
        return getEntries().stream().filter(e -> e instanceof InstrumentDetail).map(e -> (InstrumentDetail) e).collect(Collectors.toList());
    }

    /** Shares and funds are valued at their year-end price. */
    default boolean requiresYearEndPrice() {
        return getCategory() == Category.SHARE || getCategory() == Category.FUND;
    }

    default Boolean getDifferenceFlag() {
        return (Boolean) getValue("DIFFERENCE_FLAG");
    }

    default Boolean getConversionFlag() {
        return (Boolean) getValue("CONVERSION_FLAG");
    }
}
