// Stand-in for the host's issuer of an instrument.
package com.calbetra.securities;

public class Issuer {
    private final String name;

    public Issuer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
