// Stand-in for the host's code table adapter: a code becomes the label at the same position on import, a label its code
// on export. A strict adapter refuses a value that isn't in its list; one that isn't strict passes it on unchanged.
package com.calbetra.importsexports.adapters;

import com.calbetra.model.ModelException;

import java.util.Arrays;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathConstants;

public abstract class AbstractStringAdapter implements IValueAdapter {
    private final Object[] codes;
    private final Object[] labels;
    private boolean strict = true;

    protected AbstractStringAdapter(Object[] codes, Object[] labels) {
        this.codes = codes;
        this.labels = labels;
    }

    public void setStrict(boolean strict) {
        this.strict = strict;
    }

    @Override
    public QName getType() {
        return XPathConstants.STRING;
    }

    @Override
    public Object convert(Object value, String format) throws ModelException {
        return translate(value, codes, labels);
    }

    @Override
    public Object exportValue(Object value) {
        return translate(value, labels, codes);
    }

    private Object translate(Object value, Object[] from, Object[] to) {
        int index = Arrays.asList(from).indexOf(value);
        if (index >= 0) {
            return to[index];
        }
        if (strict && value != null) {
            throw new ModelException("invalidValue", new Object[] {value});
        }
        return value;
    }
}
