// Stand-in for the host's tax declaration document (see TaxDeclarationImpl).
package com.calbetra.fk.model.declaration;

import com.calbetra.fk.api.document.TaxDocument;

public interface TaxDeclaration extends TaxDocument {
}
