/*
 * Part of this project's small replacement for ksoap2-android, which no Maven registry serves: only
 * the members that the three service classes call, doing the real work (SOAP 1.1 over HTTPS).
 */
package org.ksoap2;

import java.io.IOException;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * A SOAP envelope: the header elements sent, and the body read back (a SoapObject, or a SoapFault).
 */
public abstract class SoapEnvelope {

    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Element[] headerOut;

    public Object bodyIn;

    /** Writes the whole envelope, header and body. */
    public abstract void write(XmlSerializer writer) throws IOException;

    /** Reads a reply envelope into bodyIn. */
    public abstract void parse(XmlPullParser parser) throws IOException, XmlPullParserException;
}
