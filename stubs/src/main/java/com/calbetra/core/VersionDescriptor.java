// Stand-in for the host's version descriptor: a module version's name, resource locations and texts.
package com.calbetra.core;

import com.calbetra.core.versions.Versions;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class VersionDescriptor {
    private final String name;
    private final String resourcePath;
    private final Map<String, String> texts = new HashMap<>();

    /** Registers the descriptor under its name; its resources lie under resourcePath on the classpath. */
    public VersionDescriptor(String name, String resourcePath) {
        this.name = name;
        this.resourcePath = resourcePath;
        Versions.register(this);
    }

    public String getName() {
        return name;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    /** The resource path as a bundle name prefix, e.g. "configLUnP2021/". */
    public String getBaseDirectory() {
        return resourcePath + "/";
    }

    public void putText(String key, String text) {
        texts.put(key, text);
    }

    /** The text of the key with its arguments filled in; the key itself when there is no text. */
    public String getText(Locale locale, String key, Object[] arguments) {
        String text = texts.get(key);
        return text == null ? key : new MessageFormat(text, locale).format(arguments);
    }

    public ModelDefinition getDefinition() {
        return this instanceof ModelDefinition ? (ModelDefinition) this : null;
    }
}
