// Stand-in for the host's resource bundle adapter: texts of the bundle that the subclass names, in a locale.
package com.calbetra.resources;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public abstract class ResourceBundleAdapter {
    private final Locale locale;

    protected ResourceBundleAdapter(Locale locale) {
        this.locale = locale;
    }

    protected abstract String getBundleName();

    /** The text of the key; the key itself where the bundle has none. */
    public String getString(String key) {
        try {
            return ResourceBundle.getBundle(getBundleName(), locale).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
