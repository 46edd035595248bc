// Stand-in for the host's Principal: the user on whose behalf a change runs.
package com.calbetra.security;

public class Principal {
    public static final Principal SYSTEM = new Principal("system");

    private final String name;

    public Principal(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
