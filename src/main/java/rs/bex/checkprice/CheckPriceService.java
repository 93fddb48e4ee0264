/*
 * Sends one CheckPrice to a SOAP 1.1 web service and turns the reply into display text. getPrice
 * copies all eleven fields into a request object, each under a fixed property name with an Integer
 * or Boolean type. It then adds a header element with username, password and authid children and
 * calls the service over HTTPS with a 60-second timeout. The reply's eight price properties are
 * joined into labelled lines. Any failure during the call or while reading the reply returns the
 * exception message instead.
 */
package rs.bex.checkprice;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.KeepAliveHttpsTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

import rs.bex.service.ServiceOption;

public class CheckPriceService {

    /**
     * NAMESPACE is used for the request element, but the header elements below repeat the same
     * literal rather than this constant, so the two must change together.
     */
    private final String NAMESPACE = "Balkan";
    private final String SOAP_ACTION = "Balkan/getPrice";
    private final String METHOD_NAME = "getPrice";

    public String getPrice(CheckPrice p) {

        // the request
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        // Each block follows the same pattern: wire name, value from the matching getter, and
        // declared type. The names must match what the service expects, since ksoap2 writes them
        // as the element names of the request.
        PropertyInfo ugovorIDPI = new PropertyInfo();
        ugovorIDPI.setName("ugovorID");
        ugovorIDPI.setValue(p.getUgovorId());
        ugovorIDPI.setType(Integer.class);
        request.addProperty(ugovorIDPI);

        PropertyInfo kategorijaIDPI = new PropertyInfo();
        kategorijaIDPI.setName("kategorijaID");
        kategorijaIDPI.setValue(p.getKategorijaId());
        kategorijaIDPI.setType(Integer.class);
        request.addProperty(kategorijaIDPI);

        PropertyInfo ukupnoPaketaPI = new PropertyInfo();
        ukupnoPaketaPI.setName("ukupnoPaketa");
        ukupnoPaketaPI.setValue(p.getUkupnoPaketa());
        ukupnoPaketaPI.setType(Integer.class);
        request.addProperty(ukupnoPaketaPI);

        PropertyInfo vrednostIznosPI = new PropertyInfo();
        vrednostIznosPI.setName("vrednostIznos");
        vrednostIznosPI.setValue(p.getVrednostIznos());
        vrednostIznosPI.setType(Integer.class);
        request.addProperty(vrednostIznosPI);

        PropertyInfo otkupninaIznosPI = new PropertyInfo();
        otkupninaIznosPI.setName("otkupninaIznos");
        otkupninaIznosPI.setValue(p.getOtkupninaIznos());
        otkupninaIznosPI.setType(Integer.class);
        request.addProperty(otkupninaIznosPI);

        PropertyInfo otkupninaNaRacunPI = new PropertyInfo();
        otkupninaNaRacunPI.setName("otkupninaNaRacun");
        otkupninaNaRacunPI.setValue(p.getOtkupninaNaRacun());
        otkupninaNaRacunPI.setType(Boolean.class);
        request.addProperty(otkupninaNaRacunPI);

        PropertyInfo otpremnicaPI = new PropertyInfo();
        otpremnicaPI.setName("otpremnica");
        otpremnicaPI.setValue(p.getOtpremnica());
        otpremnicaPI.setType(Boolean.class);
        request.addProperty(otpremnicaPI);

        PropertyInfo placenOdgovorPI = new PropertyInfo();
        placenOdgovorPI.setName("placenOdgovor");
        placenOdgovorPI.setValue(p.getPlacenOdgovor());
        placenOdgovorPI.setType(Boolean.class);
        request.addProperty(placenOdgovorPI);

        PropertyInfo povratnicaPI = new PropertyInfo();
        povratnicaPI.setName("povratnica");
        povratnicaPI.setValue(p.getPovratnica());
        povratnicaPI.setType(Boolean.class);
        request.addProperty(povratnicaPI);

        PropertyInfo vracanjeIznosPI = new PropertyInfo();
        vracanjeIznosPI.setName("vracanjeIznos");
        vracanjeIznosPI.setValue(p.getVracanjeIznos());
        vracanjeIznosPI.setType(Integer.class);
        request.addProperty(vracanjeIznosPI);

        PropertyInfo placaKlijentovKlijentPI = new PropertyInfo();
        placaKlijentovKlijentPI.setName("placaKlijentovKlijent");
        placaKlijentovKlijentPI.setValue(p.getPlacaKlijentovKlijent());
        placaKlijentovKlijentPI.setType(Boolean.class);
        request.addProperty(placaKlijentovKlijentPI);

        // create SoapSerializationEnvelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // dotNet = true makes ksoap2 write the request in the form .NET web services expect.
        envelope.dotNet = true;

        // The header is built as a raw kxml2 Element tree: an AuthHeader element holding three
        // text-bearing child elements, all in the same namespace.
        Element AuthHeader = new Element();
        AuthHeader.setNamespace("Balkan");
        AuthHeader.setName("AuthHeader");

        Element username = AuthHeader.createElement("Balkan", "username");
        username.addChild(Node.TEXT, "YOUR_USERNAME");
        AuthHeader.addChild(Node.ELEMENT, username);

        Element password = AuthHeader.createElement("Balkan", "password");
        password.addChild(Node.TEXT, "YOUR_PASSWORD");
        AuthHeader.addChild(Node.ELEMENT, password);

        Element authid = AuthHeader.createElement("Balkan", "authid");
        authid.addChild(Node.TEXT, "YOUR_AUTH_ID");
        AuthHeader.addChild(Node.ELEMENT, authid);

        envelope.setOutputSoapObject(request);

        // Assigning headerOut is what puts AuthHeader into the envelope's SOAP Header; building
        // the element alone sends nothing.
        envelope.headerOut = new Element[] { AuthHeader };

        // Creating and calling KeepAliveHttpsTransportSE
        HttpsTransportSE androidHttpTransport = new KeepAliveHttpsTransportSE(
                ServiceOption.ipAdress, ServiceOption.port,
                ServiceOption.wsName, 60000);
        String s;
        try {
            // The call blocks until the reply arrives or the transport's 60000 ms timeout runs
            // out, which is why CheckPriceActivity runs getPrice on a worker thread. Host, port
            // and path come from ServiceOption.
            androidHttpTransport.call(
                    SOAP_ACTION, envelope);

            // A reply body that is not a SoapObject fails this cast, and the exception is handled
            // by the catch below like any other failure.
            SoapObject body = (SoapObject) envelope.bodyIn;
            // Lines are separated by \r\n, with a blank line before the total, for example "Cena
            // osnovne usluge: 250" first and "CENA UKUPNO: ..." last. Each value is the property's
            // text as the service sent it.
            s = "Cena osnovne usluge: "
                    + body.getPropertyAsString("cenaOsnovneUsluge")
                    + "\r\nCena otkupnine:  "
                    + body.getPropertyAsString("cenaZaOtkupninu")
                    + "\r\nCena otkupnine na račun: "
                    + body.getPropertyAsString("cenaZaOtkupninuNaRacun")
                    + "\r\nCena vrednosne pošiljke: "
                    + body.getPropertyAsString("cenaZaVrednosnu")
                    + "\r\nCena za potpis otpremnice: "
                    + body.getPropertyAsString("cenaZaPotpisOtpremnice")
                    + "\r\nCena za povratnicu: "
                    + body.getPropertyAsString("cenaZaPovratnicu")
                    + "\r\nCena za plaćen odgovor: "
                    + body.getPropertyAsString("cenaZaPlacenOdgovor")
                    + "\r\n\r\nCENA UKUPNO: "
                    + body.getPropertyAsString("cenaUkupna");

        } catch (Exception e) {
            e.printStackTrace();
            // The result becomes the exception message, which can be null for some exceptions; the
            // stack trace goes to standard error.
            s = e.getMessage();

        }

        return s;

    }
}
