/*
 * Stand-in for the courier company's SOAP web service, which can't be reached from here. It runs on
 * this machine over HTTPS with a self-signed localhost certificate (made by the build, see the
 * README) and serves, in namespace "Balkan", what the app calls:
 *   getPrice  - prices computed from the request by this stand-in's own tariff below;
 *   zakKur    - records the reservation under a new shipment number and returns that number;
 *   infoPos2  - the status of a shipment that it recorded, or a plain "not found" text.
 * A request it can't serve (unknown method, missing or malformed value, unknown category, no
 * packages, no sender) gets a SOAP Fault with HTTP status 500.
 *
 * Tariff - this stand-in's own figures, in dinars, not the courier company's:
 *   basic service, per package, by category id: 1: 250, 2: 290, 3: 340, 4: 420, 5: 520, 6: 610,
 *     7: 700, 8: 880, 9: 1150, 13 (do 70 kg): 1490, 14 (do 100 kg): 1900;
 *   COD (otkupnina): 1.5 % of its amount, at least 60, when the amount is above 0;
 *   COD paid to an account: 50; declared value: 1 % of the value, at least 40, when above 0;
 *   signed delivery note: 80; return receipt: 90; paid reply: 120.
 */
package rs.bex.standin;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class BalkanStandIn {

    public static final String NAMESPACE = "Balkan";
    public static final String PATH = "/BalkanService.asmx";
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final Map<Integer, Integer> BASIC_PRICE = new LinkedHashMap<Integer, Integer>();
    static {
        int[][] tariff = { { 1, 250 }, { 2, 290 }, { 3, 340 }, { 4, 420 }, { 5, 520 }, { 6, 610 },
                { 7, 700 }, { 8, 880 }, { 9, 1150 }, { 13, 1490 }, { 14, 1900 } };
        for (int[] row : tariff)
            BASIC_PRICE.put(row[0], row[1]);
    }

    /** Recorded reservations by shipment number, each with the fields that zakKur received. */
    private final Map<String, Map<String, String>> reservations = new LinkedHashMap<String, Map<String, String>>();
    private long nextNumber = 100001;
    private final HttpsServer server;

    /** Serves on the loopback address at that port (0: any free port). */
    public BalkanStandIn(int port) throws Exception {
        char[] password = System.getProperty("standin.password", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/localhost.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext(PATH, this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Map<String, Map<String, String>> getReservations() {
        return new LinkedHashMap<String, Map<String, String>>(reservations);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        String reply;
        int status = 200;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            Element body = (Element) envelope.getElementsByTagNameNS(ENV, "Body").item(0);
            Element call = firstElement(body);
            if (call == null || !NAMESPACE.equals(call.getNamespaceURI()))
                throw new IllegalArgumentException("Zahtev nema poziv u prostoru imena " + NAMESPACE + ".");
            Map<String, String> params = new LinkedHashMap<String, String>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element)
                    params.put(n.getLocalName(), n.getTextContent());
            }
            String method = call.getLocalName();
            String action = exchange.getRequestHeaders().getFirst("SOAPAction");
            if (action != null && !action.replace("\"", "").equals(NAMESPACE + "/" + method))
                throw new IllegalArgumentException("SOAPAction " + action + " ne odgovara pozivu " + method + ".");
            reply = "<" + method + "Response xmlns=\"" + NAMESPACE + "\">" + answer(method, params) + "</" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            reply = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + reply + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String method, Map<String, String> params) {
        switch (method) {
        case "getPrice":
            return price(params);
        case "zakKur":
            return element("zakKurResult", reserve(params));
        case "infoPos2":
            return element("info", status(param(params, "idposstr").trim()));
        default:
            throw new IllegalArgumentException("Nepoznata metoda: " + method + ".");
        }
    }

    private String price(Map<String, String> params) {
        Integer basic = BASIC_PRICE.get(number(params, "kategorijaID"));
        if (basic == null)
            throw new IllegalArgumentException("Nepoznata kategorija: " + param(params, "kategorijaID") + ".");
        int packages = number(params, "ukupnoPaketa");
        if (packages < 1)
            throw new IllegalArgumentException("Broj paketa mora biti veći od nule.");
        int cod = number(params, "otkupninaIznos");
        int value = number(params, "vrednostIznos");
        int[] prices = {
                basic * packages,
                cod > 0 ? Math.max(60, cod * 15 / 1000) : 0,
                yes(params, "otkupninaNaRacun") ? 50 : 0,
                value > 0 ? Math.max(40, value / 100) : 0,
                yes(params, "otpremnica") ? 80 : 0,
                yes(params, "povratnica") ? 90 : 0,
                yes(params, "placenOdgovor") ? 120 : 0 };
        String[] names = { "cenaOsnovneUsluge", "cenaZaOtkupninu", "cenaZaOtkupninuNaRacun", "cenaZaVrednosnu",
                "cenaZaPotpisOtpremnice", "cenaZaPovratnicu", "cenaZaPlacenOdgovor" };
        StringBuilder reply = new StringBuilder();
        int total = 0;
        for (int i = 0; i < prices.length; i++) {
            reply.append(element(names[i], String.valueOf(prices[i])));
            total += prices[i];
        }
        return reply.append(element("cenaUkupna", String.valueOf(total))).toString();
    }

    private synchronized String reserve(Map<String, String> params) {
        String sender = param(params, "pIme") + param(params, "pNaziv");
        if (sender.trim().isEmpty() || param(params, "pMesto").trim().isEmpty())
            throw new IllegalArgumentException("Nedostaju ime ili naziv i mesto pošiljaoca.");
        number(params, "UkupnoPaketa");
        String shipment = String.valueOf(nextNumber++);
        reservations.put(shipment, params);
        return shipment;
    }

    private synchronized String status(String shipment) {
        Map<String, String> r = reservations.get(shipment);
        if (r == null)
            return "Pošiljka broj " + shipment + " nije pronađena.";
        return "Pošiljka broj " + shipment + ": kurir je zakazan za preuzimanje.\nPošiljalac: " + r.get("pIme")
                + r.get("pNaziv") + ", " + r.get("pMesto") + "\nPrimalac: " + r.get("dIme") + r.get("dNaziv") + ", "
                + r.get("dMesto") + "\nBroj paketa: " + r.get("UkupnoPaketa");
    }

    private static String param(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null)
            throw new IllegalArgumentException("Nedostaje parametar " + name + ".");
        return value;
    }

    private static int number(Map<String, String> params, String name) {
        try {
            return Integer.parseInt(param(params, name).trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Parametar " + name + " nije broj.");
        }
    }

    private static boolean yes(Map<String, String> params, String name) {
        return Boolean.parseBoolean(param(params, name).trim());
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element)
                return (Element) n;
        }
        return null;
    }

    private static String element(String name, String text) {
        return "<" + name + ">" + escape(text) + "</" + name + ">";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Starts the stand-in by itself: port from the first argument, 8443 by default. */
    public static void main(String[] args) throws Exception {
        BalkanStandIn standIn = new BalkanStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("Stand-in web service at https://localhost:" + standIn.getPort() + PATH);
    }
}
