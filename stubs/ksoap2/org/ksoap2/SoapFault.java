/*
 * Part of this project's small replacement for ksoap2-android, which no Maven registry serves: only
 * the members that the three service classes call.
 */
package org.ksoap2;

import java.io.IOException;

/**
 * A SOAP Fault read from a reply; it stands in the envelope's bodyIn.
 */
public class SoapFault extends IOException {

    public String faultstring;

    public SoapFault(String faultstring) {
        super(faultstring);
        this.faultstring = faultstring;
    }
}
