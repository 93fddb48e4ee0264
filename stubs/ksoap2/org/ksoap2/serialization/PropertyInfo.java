/*
 * Part of this project's small replacement for ksoap2-android, which no Maven registry serves: only
 * the members that the three service classes call.
 */
package org.ksoap2.serialization;

/**
 * One named value of a SoapObject: a request parameter, or an element of a reply.
 */
public class PropertyInfo {

    String name;
    Object value;
    Object type;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
