// Stand-in for the host's raw instrument as the securities database stores it: attributes by name, a kind and entries.
package com.calbetra.securities;

import com.calbetra.util.ValueFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RawInstrument implements Instrument, ISecuritiesInstrument {
    private final Kind kind;
    private final Map<String, Object> properties = new HashMap<>();
    private final List<InstrumentEntry> entries = new ArrayList<>();

    public RawInstrument(Kind kind) {
        this.kind = kind;
    }

    /** Sets an attribute and gives the instrument back. */
    public RawInstrument with(String name, Object value) {
        properties.put(name, value);
        return this;
    }

    public RawInstrument addEntry(InstrumentEntry entry) {
        entries.add(entry);
        return this;
    }

    @Override
    public void setValue(String name, Object value) {
        properties.put(name, value);
    }

    @Override
    public Object getValue(String name) {
        return properties.get(name);
    }

    @Override
    public Map<String, Object> getPropertyMap() {
        return properties;
    }

    @Override
    public Kind getType() {
        return kind;
    }

    @Override
    public Category getCategory() {
        return kind.getGroup();
    }

    @Override
    public List<InstrumentEntry> getEntries() {
        return entries;
    }

    private boolean flag(String name) {
        return Boolean.TRUE.equals(properties.get(name));
    }

    /** Active unless the attribute INACTIVE is true. */
    @Override
    public boolean isActive() {
        return !flag("INACTIVE");
    }

    @Override
    public boolean isSettled() {
        return flag("SETTLED");
    }

    /** Matured when the redemption date has passed. */
    @Override
    public boolean isMatured() {
        Object redemption = properties.get("REDEMPTION_DATE");
        return redemption instanceof Date && ((Date) redemption).before(new Date());
    }

    @Override
    public boolean isListed() {
        return flag("LISTED");
    }

    @Override
    public boolean isCallable() {
        return flag("CALLABLE");
    }

    @Override
    public boolean isRedeemable() {
        return properties.get("REDEMPTION_DATE") != null;
    }

    @Override
    public boolean isTradable() {
        return isActive() && isListed();
    }

    @Override
    public boolean isIssuer() {
        return properties.get("INSTITUTION_IDENTIFIER") != null;
    }

    @Override
    public boolean isOpen() {
        return !isMatured();
    }

    @Override
    public boolean isMatured2() {
        return isMatured();
    }

    @Override
    public String formatValue(Locale locale, String name) {
        Object value = properties.get(name);
        return value == null ? null : ValueFormatter.format(value, locale, value.toString());
    }

    @Override
    public String getDescription(Locale locale) {
        return getName(locale);
    }

    @Override
    public List<SubInstrument> getSubInstruments() {
        return new ArrayList<>();
    }

    @Override
    public String formatName(Locale locale) {
        return getName(locale);
    }

    @Override
    public Issuer getIssuer() {
        return isIssuer() ? new Issuer((String) properties.get("INSTITUTION_IDENTIFIER")) : null;
    }

    @Override
    public String toString() {
        return kind + properties.toString();
    }
}
