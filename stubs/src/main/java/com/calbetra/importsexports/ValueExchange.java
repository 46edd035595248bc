// Stand-in for the host's XML import and export of a model's values: element paths mapped to fields, through value adapters.
package com.calbetra.importsexports;

import com.calbetra.context.Scope;
import com.calbetra.context.ValueScope;
import com.calbetra.importsexports.adapters.IValueAdapter;
import com.calbetra.model.Model;
import com.calbetra.model.ModelStateException;
import com.calbetra.model.ValueUpdate;
import com.calbetra.updates.ModelUpdates;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class ValueExchange {
    private static final class Mapping {
        final String path;
        final String nodeId;
        final IValueAdapter adapter;

        Mapping(String path, String nodeId, IValueAdapter adapter) {
            this.path = path;
            this.nodeId = nodeId;
            this.adapter = adapter;
        }
    }

    private final Model model;
    private final List<Mapping> mappings = new ArrayList<>();

    public ValueExchange(Model model) {
        this.model = model;
    }

    /**
     * Maps an element path such as /person/zipCode to a global field, through the value adapter of that class
     * (null: the value as it is). Several paths may map to one field.
     */
    public void map(String path, String nodeId, String adapterClassName) {
        mappings.add(new Mapping(path, nodeId,
                adapterClassName == null ? null : Model.create(adapterClassName, IValueAdapter.class)));
    }

    /**
     * Reads each mapped path that the document has, as its adapter's XPath type, and stores the adapter's
     * conversion in the field as an internal change. A ModelException of an adapter reaches the caller.
     */
    public void importXml(String xml, Scope base) {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
            XPath xpath = XPathFactory.newInstance().newXPath();
            for (Mapping mapping : mappings) {
                if (xpath.evaluate(mapping.path, document, XPathConstants.NODE) == null) {
                    continue;
                }
                QName type = mapping.adapter == null ? XPathConstants.STRING : mapping.adapter.getType();
                Object value = xpath.evaluate(mapping.path, document, type);
                model.updateValue(base, ValueScope.GLOBAL, mapping.nodeId,
                        mapping.adapter == null ? value : mapping.adapter.convert(value, null), new ModelUpdates(),
                        ValueUpdate.Origin.INTERNAL);
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new ModelStateException("import: " + e);
        }
    }

    /**
     * Writes each field's value, as its adapter exports it, at the mapped path; a null export writes nothing.
     * A ModelException of an adapter reaches the caller.
     */
    public String exportXml(Scope base) {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            for (Mapping mapping : mappings) {
                Object value = model.getValue(base, ValueScope.GLOBAL, mapping.nodeId);
                Object exported = mapping.adapter == null ? value : mapping.adapter.exportValue(value);
                if (exported != null) {
                    element(document, mapping.path).setTextContent(exported.toString());
                }
            }
            StringWriter out = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new ModelStateException("export: " + e);
        }
    }

    /** The element at a path of element names, made where it is missing. */
    private static Element element(Document document, String path) {
        Node parent = document;
        for (String name : path.substring(1).split("/")) {
            Node child = parent.getFirstChild();
            while (child != null && !name.equals(child.getNodeName())) {
                child = child.getNextSibling();
            }
            parent = child != null ? child : parent.appendChild(document.createElement(name));
        }
        return (Element) parent;
    }
}
