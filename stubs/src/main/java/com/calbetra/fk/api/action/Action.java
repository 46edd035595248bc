// Stand-in for the host's document action: a model action run on a document's form data.
package com.calbetra.fk.api.action;

import com.calbetra.context.Scope;
import com.calbetra.fk.api.document.TaxDocument;

import java.util.Locale;

public interface Action {
    void execute(TaxDocument document, Scope formData, Locale locale) throws ActionException;
}
