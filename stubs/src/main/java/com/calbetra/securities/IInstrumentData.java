// Stand-in for the host's instrument data view (see Instrument).
package com.calbetra.securities;

import java.util.Locale;

public interface IInstrumentData extends Instrument {
    boolean isRedeemable();

    boolean isTradable();

    boolean isOpen();

    String getDescription(Locale locale);
}
