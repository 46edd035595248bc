// Stand-in for the host's export formats: "scantax" writes the declaration's values as XML.
package com.calbetra.fk.impl.declaration;

import com.calbetra.context.Scope;
import com.calbetra.context.ValueScope;
import com.calbetra.fk.impl.document.DocumentValues;
import com.calbetra.model.Model;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class FormatRegistry {
    /** An export format. */
    public interface Format {
        void exportData(Model model, Scope base, OutputStream out) throws IOException;
    }

    private final Map<String, Format> formats = new HashMap<>();

    public FormatRegistry() {
        formats.put("scantax", FormatRegistry::exportXml);
    }

    public Format getFormat(String id) {
        return formats.get(id);
    }

    private static void exportXml(Model model, Scope base, OutputStream out) throws IOException {
        try {
            XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
            xml.writeStartDocument("UTF-8", "1.0");
            xml.writeStartElement("declaration");
            xml.writeAttribute("version", model.getVersionDescriptor().getName());
            DocumentValues.walk(model, ((ValueScope) base).root(), new DocumentValues.Visitor() {
                @Override
                public void value(String id, Object value) {
                    write(() -> {
                        xml.writeStartElement("value");
                        xml.writeAttribute("id", id);
                        xml.writeCharacters(value.toString());
                        xml.writeEndElement();
                    });
                }

                @Override
                public void startRow(String tableId, int index) {
                    write(() -> {
                        xml.writeStartElement("row");
                        xml.writeAttribute("table", tableId);
                    });
                }

                @Override
                public void endRow(String tableId) {
                    write(xml::writeEndElement);
                }
            });
            xml.writeEndElement();
            xml.writeEndDocument();
            xml.flush();
        } catch (XMLStreamException | IllegalStateException e) {
            throw new IOException("XML export failed", e);
        }
    }

    private interface XmlStep {
        void run() throws XMLStreamException;
    }

    private static void write(XmlStep step) {
        try {
            step.run();
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }
}
