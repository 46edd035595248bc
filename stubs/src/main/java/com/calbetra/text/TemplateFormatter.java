// Stand-in for the host's TemplateFormatter: fills the placeholders {0}, {1}, ... as plain text.
package com.calbetra.text;

public final class TemplateFormatter {
    private TemplateFormatter() {
    }

    public static String format(String template, String[] values) {
        String text = template;
        for (int i = 0; i < values.length; i++) {
            text = text.replace("{" + i + "}", String.valueOf(values[i]));
        }
        return text;
    }
}
