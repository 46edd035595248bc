// Stand-in for the host's instrument entry: named values of one entry of an instrument.
package com.calbetra.securities;

import java.util.HashMap;
import java.util.Map;

public class InstrumentEntry {
    private final Map<String, Object> values = new HashMap<>();

    public Object get(String name) {
        return values.get(name);
    }

    public Object getValue(String name) {
        return values.get(name);
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    /** Sets a value and gives the entry back. */
    public <E extends InstrumentEntry> E with(String name, Object value) {
        values.put(name, value);
        @SuppressWarnings("unchecked")
        E self = (E) this;
        return self;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
