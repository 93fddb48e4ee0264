/*
 * Part of this project's small replacement for ksoap2-android, which no Maven registry serves: only
 * the members that the three service classes call, doing the real work.
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes a SoapObject request as a SOAP 1.1 envelope and reads the reply's body back as a
 * SoapObject, whose elements with children are SoapObjects and the others their text.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** Writes the parameters in the request's namespace, as .NET services read them. */
    public boolean dotNet;

    private SoapObject bodyOut;

    public SoapSerializationEnvelope(int version) {
        if (version != VER11)
            throw new IllegalArgumentException("only SOAP 1.1 is supported");
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = (SoapObject) soapObject;
    }

    @Override
    public void write(XmlSerializer writer) throws IOException {
        writer.startDocument("UTF-8", null);
        writer.setPrefix("soap", ENV);
        writer.startTag(ENV, "Envelope");
        writer.startTag(ENV, "Header");
        if (headerOut != null) {
            for (Element element : headerOut)
                element.write(writer);
        }
        writer.endTag(ENV, "Header");
        writer.startTag(ENV, "Body");
        writer.setPrefix("n0", bodyOut.namespace);
        writer.startTag(bodyOut.namespace, bodyOut.name);
        String childNamespace = dotNet ? bodyOut.namespace : "";
        for (PropertyInfo property : bodyOut.properties) {
            writer.startTag(childNamespace, property.name);
            if (property.value != null)
                writer.text(property.value.toString());
            writer.endTag(childNamespace, property.name);
        }
        writer.endTag(bodyOut.namespace, bodyOut.name);
        writer.endTag(ENV, "Body");
        writer.endTag(ENV, "Envelope");
        writer.endDocument();
    }

    @Override
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        parser.nextTag();
        if (ENV.equals(parser.getNamespace()) && "Header".equals(parser.getName())) {
            readElement(parser);
            parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, ENV, "Body");
        bodyIn = null;
        if (parser.nextTag() != XmlPullParser.START_TAG)
            return;
        boolean fault = ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName());
        SoapObject body = new SoapObject(parser.getNamespace(), parser.getName());
        Object read = readElement(parser);
        if (read instanceof SoapObject)
            body = (SoapObject) read;
        bodyIn = fault ? new SoapFault(body.getPropertyAsString("faultstring")) : body;
    }

    /** Reads the element the parser stands on, to its end tag: a SoapObject if it has child elements, else its text. */
    private Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        String namespace = parser.getNamespace();
        String name = parser.getName();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (object == null)
                    object = new SoapObject(namespace, name);
                PropertyInfo child = new PropertyInfo();
                child.setName(parser.getName());
                child.setValue(readElement(parser));
                object.addProperty(child);
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        return object != null ? object : text.toString();
    }
}
