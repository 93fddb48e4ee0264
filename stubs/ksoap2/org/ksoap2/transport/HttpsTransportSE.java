/*
 * Part of this project's small replacement for ksoap2-android, which no Maven registry serves: only
 * the members that the three service classes call, doing the real work.
 */
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.ksoap2.SoapEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * POSTs a SOAP 1.1 envelope over HTTPS to https://host:port/file and reads the reply into it. The
 * server's certificate is checked by the platform's trust settings.
 */
public class HttpsTransportSE {

    /** Prints each request and reply. */
    public boolean debug;

    boolean keepAlive;

    private final String host;
    private final int port;
    private final String file;
    private final int timeout;

    public HttpsTransportSE(String host, int port, String file, int timeout) {
        this.host = host;
        this.port = port;
        this.file = file;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        XmlSerializer writer = new KXmlSerializer();
        writer.setOutput(new OutputStreamWriter(request, "UTF-8"));
        envelope.write(writer);
        writer.flush();
        if (debug)
            System.out.println("SOAP request: " + request.toString("UTF-8"));

        HttpsURLConnection connection = (HttpsURLConnection) new URL("https", host, port, file).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        if (!keepAlive)
            connection.setRequestProperty("Connection", "close");
        OutputStream out = connection.getOutputStream();
        request.writeTo(out);
        out.close();

        // A SOAP 1.1 service answers a fault with status 500 and the fault envelope.
        int status = connection.getResponseCode();
        if (status != HttpsURLConnection.HTTP_OK && status != HttpsURLConnection.HTTP_INTERNAL_ERROR)
            throw new IOException("HTTP request failed, HTTP status: " + status);
        InputStream in = status == HttpsURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1;)
            reply.write(buffer, 0, n);
        in.close();
        if (debug)
            System.out.println("SOAP reply: " + reply.toString("UTF-8"));

        XmlPullParser parser = new KXmlParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new ByteArrayInputStream(reply.toByteArray()), null);
        envelope.parse(parser);
    }
}
