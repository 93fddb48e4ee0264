/*
 * Part of this project's small replacement for ksoap2-android, which no Maven registry serves: only
 * the members that the three service classes call.
 */
package org.ksoap2.transport;

/**
 * An HttpsTransportSE that leaves the connection open for the next call.
 */
public class KeepAliveHttpsTransportSE extends HttpsTransportSE {

    public KeepAliveHttpsTransportSE(String host, int port, String file, int timeout) {
        super(host, port, file, timeout);
        keepAlive = true;
    }
}
