/*
 * Writes bodyOut with a StringBuilder and reads the answer with the JDK's DOM parser, where ksoap2
 * uses an XmlPull serializer and parser.
 */
package org.ksoap2;

import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for ksoap2's SoapEnvelope (ksoap2 is served by no registry here): a SOAP 1.1 envelope that
 * writes bodyOut as the request's body and reads the answer's body into bodyIn.
 */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyOut;
    public Object bodyIn;

    /**
     * The version is ignored, so the envelope is always SOAP 1.1; ksoap2 keeps it and picks the
     * envelope namespace from it.
     */
    public SoapEnvelope(int version) {
    }

    public String write() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        write(xml, (SoapObject) bodyOut, true);
        return xml.append("</soap:Body></soap:Envelope>").toString();
    }

    private static void write(StringBuilder xml, SoapObject object, boolean root) {
        xml.append('<').append(object.getName());
        if (root) xml.append(" xmlns=\"").append(object.getNamespace()).append('"');
        xml.append('>');
        for (int i = 0; i < object.getPropertyCount(); i++) {
            Object value = object.getProperty(i);
            if (value instanceof SoapObject) {
                write(xml, (SoapObject) value, false);
            } else {
                String name = object.getPropertyName(i);
                xml.append('<').append(name).append('>').append(escape(String.valueOf(value)))
                        .append("</").append(name).append('>');
            }
        }
        xml.append("</").append(object.getName()).append('>');
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public void parse(InputStream in) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            body = (Element) factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
        } catch (Exception e) {
            throw new IOException("Invalid SOAP answer: " + e.getMessage(), e);
        }
        Element content = firstElement(body);
        if (content == null) throw new IOException("Empty SOAP body");
        // A SOAP fault throws IOException here; ksoap2 instead puts a SoapFault into bodyIn.
        if ("Fault".equals(content.getLocalName())) {
            throw new IOException(content.getElementsByTagName("faultstring").item(0).getTextContent());
        }
        bodyIn = read(content);
    }

    private static SoapObject read(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element child = (Element) n;
                object.addProperty(child.getLocalName(), firstElement(child) != null ? read(child) : child.getTextContent());
            }
        }
        return object;
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        return null;
    }
}
