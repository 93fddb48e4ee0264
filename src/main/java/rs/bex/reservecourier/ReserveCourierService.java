/*
 * Sends a courier reservation to a remote SOAP service and returns the service's reply text.
 * getBrojPosiljke copies the sender's fields, then the recipient's fields, then the shipment's
 * fields out of a ReserveCourier into one request object. It wraps that request in a .NET-style
 * envelope with an AuthHeader block. It posts the envelope over keep-alive HTTPS to the host, port
 * and path held in ServiceOption, and reads the zakKurResult property from the reply body.
 */
package rs.bex.reservecourier;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.KeepAliveHttpsTransportSE;
import org.kxml2.kdom.Element;

import rs.bex.reservecourier.model.ReserveCourier;
import rs.bex.service.ServiceOption;

/**
 * Sends one zakKur SOAP 1.1 call built from a ReserveCourier and returns the reply text. A fault
 * or a failed call is thrown, so that it is never taken for a reply.
 */
public class ReserveCourierService {

	private final String NAMESPACE = "Balkan";
	private final String SOAP_ACTION = "Balkan/zakKur";
	private final String METHOD_NAME = "zakKur";

	/**
	 * Parametri koji se salju u klasi ReserveCourier
	 * 
	 * @return vraca odgovor sa servisa
	 */
	public String getBrojPosiljke(ReserveCourier rc) throws Exception {
		// The request element is named zakKur in the Balkan namespace, and properties are written
		// in the order they are added, so sender, recipient and shipment fields keep this sequence
		// in the body. rc.getPosiljalac() must not return null, or the first getter call throws
		// NullPointerException.
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo pNazivPI = new PropertyInfo();
		pNazivPI.setName("pNaziv");
		pNazivPI.setValue(rc.getPosiljalac().getpNaziv());
		pNazivPI.setType(String.class); // Setovanje da li ide kao string/integer
		request.addProperty(pNazivPI);
		PropertyInfo pImePI = new PropertyInfo();
		pImePI.setName("pIme");
		pImePI.setValue(rc.getPosiljalac().getpIme());
		pImePI.setType(String.class);
		request.addProperty(pImePI);
		PropertyInfo pMestoPI = new PropertyInfo();
		pMestoPI.setName("pMesto");
		pMestoPI.setValue(rc.getPosiljalac().getpMesto());
		pMestoPI.setType(String.class);
		request.addProperty(pMestoPI);
		PropertyInfo pUlicaPI = new PropertyInfo();
		pUlicaPI.setName("pUlica");
		pUlicaPI.setValue(rc.getPosiljalac().getpUlica());
		pUlicaPI.setType(String.class);
		request.addProperty(pUlicaPI);
		PropertyInfo pBrojPI = new PropertyInfo();
		pBrojPI.setName("pBroj");
		pBrojPI.setValue(rc.getPosiljalac().getpBroj());
		// Street numbers go out as integers, while the names, places, streets and phones go out as
		// strings.
		pBrojPI.setType(Integer.class);
		request.addProperty(pBrojPI);
		PropertyInfo pTelefon1PI = new PropertyInfo();
		pTelefon1PI.setName("pTelefon1");
		pTelefon1PI.setValue(rc.getPosiljalac().getpTelefon1());
		pTelefon1PI.setType(String.class);
		request.addProperty(pTelefon1PI);
		PropertyInfo pTelefon2PI = new PropertyInfo();
		pTelefon2PI.setName("pTelefon2");
		pTelefon2PI.setValue(rc.getPosiljalac().getpTelefon2());
		pTelefon2PI.setType(String.class);
		request.addProperty(pTelefon2PI);
		// Recipient fields come from the same Korisnik getters as the sender's but are sent under
		// names starting with d, for example getpMesto() becomes dMesto.
		PropertyInfo dNazivPI = new PropertyInfo();
		dNazivPI.setName("dNaziv");
		dNazivPI.setValue(rc.getPrimalac().getpNaziv());  
		dNazivPI.setType(String.class);
		request.addProperty(dNazivPI);
		PropertyInfo dImePI = new PropertyInfo();
		dImePI.setName("dIme");
		dImePI.setValue(rc.getPrimalac().getpIme());
		dImePI.setType(String.class);
		request.addProperty(dImePI);
		PropertyInfo dMestoPI = new PropertyInfo();
		dMestoPI.setName("dMesto");
		dMestoPI.setValue(rc.getPrimalac().getpMesto());
		dMestoPI.setType(String.class);
		request.addProperty(dMestoPI);
		PropertyInfo dUlicaPI = new PropertyInfo();
		dUlicaPI.setName("dUlica");
		dUlicaPI.setValue(rc.getPrimalac().getpUlica());
		dUlicaPI.setType(String.class);
		request.addProperty(dUlicaPI);
		PropertyInfo dBrojPI = new PropertyInfo();
		dBrojPI.setName("dBroj");
		dBrojPI.setValue(rc.getPrimalac().getpBroj());
		dBrojPI.setType(Integer.class);
		request.addProperty(dBrojPI);
		PropertyInfo dTelefon1PI = new PropertyInfo();
		dTelefon1PI.setName("dTelefon1");
		dTelefon1PI.setValue(rc.getPrimalac().getpTelefon1());
		dTelefon1PI.setType(String.class);
		request.addProperty(dTelefon1PI);
		PropertyInfo dTelefon2PI = new PropertyInfo();
		dTelefon2PI.setName("dTelefon2");
		dTelefon2PI.setValue(rc.getPrimalac().getpTelefon2());
		dTelefon2PI.setType(String.class);
		request.addProperty(dTelefon2PI);
		// Shipment values are all sent as integers. An untouched Posiljka sends 0 for each of
		// them, except UkupnoPaketa, which sends 1.
		PropertyInfo vrednostPI = new PropertyInfo();
		vrednostPI.setName("Vrednost");
		vrednostPI.setValue(rc.getPosiljka().getVrednost());
		vrednostPI.setType(Integer.class);
		request.addProperty(vrednostPI);
		PropertyInfo otkupDinPI = new PropertyInfo();
		otkupDinPI.setName("OtkupDin");
		otkupDinPI.setValue(rc.getPosiljka().getOtkupDin());
		otkupDinPI.setType(Integer.class);
		request.addProperty(otkupDinPI);
		PropertyInfo otkupEurPI = new PropertyInfo();
		otkupEurPI.setName("OtkupEur");
		otkupEurPI.setValue(rc.getPosiljka().getOtkupEur());
		otkupEurPI.setType(Integer.class);
		request.addProperty(otkupEurPI);
		PropertyInfo kategorijaIDPI = new PropertyInfo();
		kategorijaIDPI.setName("KategorijaID");
		kategorijaIDPI.setValue(rc.getPosiljka().getKategorijaId());
		kategorijaIDPI.setType(Integer.class);
		request.addProperty(kategorijaIDPI);
		PropertyInfo placaPI = new PropertyInfo();
		placaPI.setName("Placa");
		// The Placa element carries the payment id from Posiljka, 1 or 2 when it was set from one
		// of its two known texts.
		placaPI.setValue(rc.getPosiljka().getPlacaId());
		placaPI.setType(Integer.class);
		request.addProperty(placaPI);
		PropertyInfo ukupnoPaketaPI = new PropertyInfo();
		ukupnoPaketaPI.setName("UkupnoPaketa");
		ukupnoPaketaPI.setValue(rc.getPosiljka().getUkupnoPaketa());
		ukupnoPaketaPI.setType(Integer.class);
		request.addProperty(ukupnoPaketaPI);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// ksoap2's dotNet mode writes the parameters in the request's namespace, in the form .NET
		// services expect.
		soapEnvelope.dotNet = true;

		// Set <soap:Header>
		Element header = new Element();
		// The header is AuthHeader in the same namespace, with three child elements, username,
		// password and authid, added in that order.
		header.setNamespace(NAMESPACE);
		header.setName("AuthHeader");
		Element Username = header.createElement(NAMESPACE, "username");
		Username.addChild(Element.TEXT, "YOUR_USERNAME"); // username

		header.addChild(Element.ELEMENT, Username);
		Element Password = header.createElement(NAMESPACE, "password");
		Password.addChild(Element.TEXT, "YOUR_PASSWORD"); // password
		header.addChild(Element.ELEMENT, Password);
		Element Authid = header.createElement(NAMESPACE, "authid");
		Authid.addChild(Element.TEXT, "YOUR_AUTH_ID"); // authid
		header.addChild(Element.ELEMENT, Authid);
		// End set of <soap:Header>
		soapEnvelope.setOutputSoapObject(request);
		// headerOut replaces any earlier headers, so AuthHeader is the only header block sent.
		soapEnvelope.headerOut = new Element[] { header };

		// The timeout is 60000 milliseconds, which is 60 seconds.
		HttpsTransportSE androidHttpTransport = new KeepAliveHttpsTransportSE(
				ServiceOption.ipAdress, ServiceOption.port, ServiceOption.wsName, 60000);
		// With debug on, ksoap2 keeps the raw request and response text on the transport, where it
		// can be inspected after the call.
		androidHttpTransport.debug = true;


		String result;

		try {
			// SOAP_ACTION is sent as the SOAPAction HTTP header, and the parsed reply body is
			// placed in soapEnvelope.bodyIn.
			androidHttpTransport.call(SOAP_ACTION, soapEnvelope);

			// A fault in bodyIn is thrown as the SoapFault it is, its faultstring as its message.
			if (soapEnvelope.bodyIn instanceof SoapFault) {
				throw (SoapFault) soapEnvelope.bodyIn;
			} else {
				SoapObject body = (SoapObject) soapEnvelope.bodyIn;
				result = body.getPropertyAsString("zakKurResult");
			}
		} catch (Exception e) {
			// Any failure (network, parsing, the cast above, a fault) ends here, and is passed on
			// to the caller.
			e.printStackTrace();
			// The rethrow passes on the original exception object, so callers still see its real
			// type, for example SoapFault.
			throw e;
		}
		// result is set only on the success path, because every other path leaves by throwing.
		return result;
	}
}
