// Stand-in for the host's PDF renderer: a minimal PDF that names the print sequence and lists the document's values.
package com.calbetra.fk.impl.document;

import com.calbetra.fk.api.document.TaxDocument;
import com.calbetra.fk.api.print.PrintSequenceId;
import com.calbetra.host.efiling.MinimalPdf;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PdfRenderer {
    private final Locale locale;
    private final int taxYear;

    public PdfRenderer(Locale locale, int taxYear) {
        this.locale = locale;
        this.taxYear = taxYear;
    }

    public void render(TaxDocument document, OutputStream out, PrintSequenceId sequence, boolean withTextNote, boolean draft) throws IOException {
        List<String> lines = new ArrayList<>();
        lines.add("Tax declaration " + taxYear + ", print sequence " + sequence.getLabel() + " (" + locale + ")");
        StringBuilder path = new StringBuilder();
        DocumentValues.walk(document.getModel(), document.getFormData(), new DocumentValues.Visitor() {
            @Override
            public void value(String id, Object value) {
                lines.add(path + id + ": " + value);
            }

            @Override
            public void startRow(String tableId, int index) {
                path.append(tableId).append('[').append(index).append("].");
            }

            @Override
            public void endRow(String tableId) {
                path.setLength(path.lastIndexOf(tableId + "["));
            }
        });
        if (withTextNote) {
            lines.add("Note: computed from the values entered.");
        }
        out.write(MinimalPdf.write(lines));
    }
}
