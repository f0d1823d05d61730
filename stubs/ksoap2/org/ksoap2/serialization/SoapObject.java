package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ksoap2's SoapObject (ksoap2 is served by no registry here): a SOAP element with its
 * named properties, in order; a property's value is a text or a nested SoapObject.
 */
public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() { return namespace; }

    public String getName() { return name; }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public int getPropertyCount() { return values.size(); }

    public String getPropertyName(int index) { return names.get(index); }

    public Object getProperty(int index) { return values.get(index); }

    public boolean hasProperty(String name) { return names.contains(name); }

    public String getPropertyAsString(String name) {
        if (!hasProperty(name)) throw new RuntimeException("illegal property: " + name);
        return String.valueOf(values.get(names.indexOf(name)));
    }
}
