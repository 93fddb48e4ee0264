/*
 * Part of this project's small replacement for ksoap2-android, which no Maven registry serves: only
 * the members that the three service classes call.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * A SOAP element with named properties, in the order they were added or read.
 */
public class SoapObject {

    final String namespace;
    final String name;
    final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
        return this;
    }

    /** The first property of that name as text; a property that is missing throws. */
    public String getPropertyAsString(String name) {
        for (PropertyInfo property : properties) {
            if (property.name.equals(name))
                return property.value == null ? null : property.value.toString();
        }
        throw new RuntimeException("illegal property: " + name);
    }
}
