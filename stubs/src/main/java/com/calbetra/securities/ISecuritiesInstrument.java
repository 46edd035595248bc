// Stand-in for the host's stored securities instrument (see RawInstrument).
package com.calbetra.securities;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface ISecuritiesInstrument {
    void setValue(String name, Object value);

    Object getValue(String name);

    Map<String, Object> getPropertyMap();

    Instrument.Kind getType();

    Instrument.Category getCategory();

    boolean isActive();

    boolean isSettled();

    boolean isMatured();

    boolean isListed();

    boolean isCallable();

    boolean isRedeemable();

    boolean isTradable();

    boolean isIssuer();

    boolean isOpen();

    boolean isMatured2();

    String formatValue(Locale locale, String name);

    String getDescription(Locale locale);

    List<InstrumentEntry> getEntries();

    List<SubInstrument> getSubInstruments();

    String formatName(Locale locale);

    Issuer getIssuer();
}
