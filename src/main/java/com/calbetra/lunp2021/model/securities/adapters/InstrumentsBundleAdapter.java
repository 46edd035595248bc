/*
 * Ties the instrument texts to a locale by giving its ResourceBundleAdapter base class a fixed
 * bundle name and resource path through two overridden methods.
 */
package com.calbetra.lunp2021.model.securities.adapters;

import com.calbetra.resources.ResourceBundleAdapter;

import java.util.Locale;

/**
 * Ressourcen-Bundle der Instrumente.
 */
public class InstrumentsBundleAdapter extends ResourceBundleAdapter
{
    public static final String BUNDLE_NAME= "configLUnP2021/instruments";

    public InstrumentsBundleAdapter(Locale locale)
    {
        super(locale);
    }

    protected String getBundleName()
    {
        return BUNDLE_NAME;
    }

    protected String getResourcePath()
    {
        return "com/calbetra/securities/resources/instruments";
    }

}
