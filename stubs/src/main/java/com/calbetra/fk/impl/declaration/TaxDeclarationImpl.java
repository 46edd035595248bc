// Stand-in for the host's tax declaration: a tax document with its export formats.
package com.calbetra.fk.impl.declaration;

import com.calbetra.fk.impl.document.TaxDocumentImpl;
import com.calbetra.fk.model.declaration.TaxDeclaration;
import com.calbetra.model.Model;

public class TaxDeclarationImpl extends TaxDocumentImpl implements TaxDeclaration {
    private final FormatRegistry formatRegistry = new FormatRegistry();

    public TaxDeclarationImpl(Model model) {
        super(model);
    }

    public FormatRegistry getFormatRegistry() {
        return formatRegistry;
    }
}
