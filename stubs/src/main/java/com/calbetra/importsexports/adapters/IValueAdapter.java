// Stand-in for the host's value adapter contract: convert on import, exportValue on export, getType the XPath type.
package com.calbetra.importsexports.adapters;

import com.calbetra.model.ModelException;

import javax.xml.namespace.QName;

public interface IValueAdapter {
    QName getType();

    Object convert(Object value, String format) throws ModelException;

    /** The value as exported; the value itself unless the adapter changes it. */
    default Object exportValue(Object value) {
        return value;
    }
}
