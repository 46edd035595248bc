// Stand-in PDF writer of the host: a one-page PDF of text lines (the e-filing receipt, the rendered declaration).
package com.calbetra.host.efiling;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a valid one-page A4 PDF that shows the given lines in Helvetica, top to bottom.
 */
public final class MinimalPdf {

    private MinimalPdf() {
    }

    public static byte[] write(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 14 TL 56 786 Td");
        for (String line : lines) {
            text.append(" (").append(escape(line)).append(") Tj T*");
        }
        byte[] content = text.append(" ET").toString().getBytes(StandardCharsets.ISO_8859_1);

        List<String> objects = List.of(
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842]"
                        + " /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + content.length + " >>\nstream\n"
                        + new String(content, StandardCharsets.ISO_8859_1) + "\nendstream");

        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        append(pdf, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.size());
            append(pdf, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xref = pdf.size();
        append(pdf, "xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            append(pdf, String.format("%010d 00000 n \n", offset));
        }
        append(pdf, "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return pdf.toByteArray();
    }

    /** Escapes a line for a PDF string; characters outside Latin-1 text become '?'. */
    private static String escape(String line) {
        StringBuilder escaped = new StringBuilder();
        for (char c : String.valueOf(line).toCharArray()) {
            if (c == '\\' || c == '(' || c == ')') {
                escaped.append('\\').append(c);
            } else if (c < 0x20 || (c >= 0x7f && c < 0xa0) || c > 0xff) {
                escaped.append('?');
            } else {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }

    private static void append(ByteArrayOutputStream pdf, String text) {
        pdf.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
    }
}
