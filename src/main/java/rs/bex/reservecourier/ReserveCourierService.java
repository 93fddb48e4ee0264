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
		// rc and its posiljalac, primalac and posiljka must all be non-null, since they are
		// dereferenced without checks. Property names must match the service's parameter names
		// exactly. Sender fields use the "p" prefix and receiver fields the "d" prefix, though
		// both read through the same Korisnik getters.
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("pNaziv");
		p1.setValue(rc.getPosiljalac().getpNaziv());
		p1.setType(String.class); // Setovanje da li ide kao string/integer
		request.addProperty(p1);
		PropertyInfo p2 = new PropertyInfo();
		p2.setName("pIme");
		p2.setValue(rc.getPosiljalac().getpIme());
		p2.setType(String.class);
		request.addProperty(p2);
		PropertyInfo p3 = new PropertyInfo();
		p3.setName("pMesto");
		p3.setValue(rc.getPosiljalac().getpMesto());
		p3.setType(String.class);
		request.addProperty(p3);
		PropertyInfo p4 = new PropertyInfo();
		p4.setName("pUlica");
		p4.setValue(rc.getPosiljalac().getpUlica());
		p4.setType(String.class);
		request.addProperty(p4);
		PropertyInfo p5 = new PropertyInfo();
		p5.setName("pBroj");
		p5.setValue(rc.getPosiljalac().getpBroj());
		// pBroj, dBroj and all shipment fields are sent as Integer. Every other property is sent
		// as a string.
		p5.setType(Integer.class);
		request.addProperty(p5);
		PropertyInfo p6 = new PropertyInfo();
		p6.setName("pTelefon1");
		p6.setValue(rc.getPosiljalac().getpTelefon1());
		p6.setType(String.class);
		request.addProperty(p6);
		PropertyInfo p7 = new PropertyInfo();
		p7.setName("pTelefon2");
		p7.setValue(rc.getPosiljalac().getpTelefon2());
		p7.setType(String.class);
		request.addProperty(p7);
		PropertyInfo p8 = new PropertyInfo();
		p8.setName("dNaziv");
		p8.setValue(rc.getPrimalac().getpNaziv());  
		p8.setType(String.class);
		request.addProperty(p8);
		PropertyInfo p9 = new PropertyInfo();
		p9.setName("dIme");
		p9.setValue(rc.getPrimalac().getpIme());
		p9.setType(String.class);
		request.addProperty(p9);
		PropertyInfo p10 = new PropertyInfo();
		p10.setName("dMesto");
		p10.setValue(rc.getPrimalac().getpMesto());
		p10.setType(String.class);
		request.addProperty(p10);
		PropertyInfo p11 = new PropertyInfo();
		p11.setName("dUlica");
		p11.setValue(rc.getPrimalac().getpUlica());
		p11.setType(String.class);
		request.addProperty(p11);
		PropertyInfo p12 = new PropertyInfo();
		p12.setName("dBroj");
		p12.setValue(rc.getPrimalac().getpBroj());
		p12.setType(Integer.class);
		request.addProperty(p12);
		PropertyInfo p13 = new PropertyInfo();
		p13.setName("dTelefon1");
		p13.setValue(rc.getPrimalac().getpTelefon1());
		p13.setType(String.class);
		request.addProperty(p13);
		PropertyInfo p14 = new PropertyInfo();
		p14.setName("dTelefon2");
		p14.setValue(rc.getPrimalac().getpTelefon2());
		p14.setType(String.class);
		request.addProperty(p14);
		PropertyInfo p15 = new PropertyInfo();
		p15.setName("Vrednost");
		p15.setValue(rc.getPosiljka().getVrednost());
		p15.setType(Integer.class);
		request.addProperty(p15);
		PropertyInfo p16 = new PropertyInfo();
		p16.setName("OtkupDin");
		p16.setValue(rc.getPosiljka().getOtkupDin());
		p16.setType(Integer.class);
		request.addProperty(p16);
		PropertyInfo p17 = new PropertyInfo();
		p17.setName("OtkupEur");
		p17.setValue(rc.getPosiljka().getOtkupEur());
		p17.setType(Integer.class);
		request.addProperty(p17);
		PropertyInfo p18 = new PropertyInfo();
		p18.setName("KategorijaID");
		p18.setValue(rc.getPosiljka().getKategorijaId());
		p18.setType(Integer.class);
		request.addProperty(p18);
		PropertyInfo p19 = new PropertyInfo();
		p19.setName("Placa");
		p19.setValue(rc.getPosiljka().getPlacaId());
		p19.setType(Integer.class);
		request.addProperty(p19);
		PropertyInfo p20 = new PropertyInfo();
		p20.setName("UkupnoPaketa");
		p20.setValue(rc.getPosiljka().getUkupnoPaketa());
		p20.setType(Integer.class);
		request.addProperty(p20);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet = true switches ksoap2 to the .NET-style serialization the service expects.
		soapEnvelope.dotNet = true;

		// Set <soap:Header>
		Element header = new Element();
		// AuthHeader goes into soap:Header. It and its username, password and authid children all
		// use NAMESPACE.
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
		soapEnvelope.headerOut = new Element[] { header };

		// Host, port and path come from ServiceOption. The connection is kept alive and times out
		// after 60000 ms.
		HttpsTransportSE androidHttpTransport = new KeepAliveHttpsTransportSE(
				ServiceOption.ipAdress, ServiceOption.port, ServiceOption.wsName, 60000);
		androidHttpTransport.debug = true;


		String result;

		try {
			// SOAP_ACTION must stay NAMESPACE + "/" + METHOD_NAME, here "Balkan/zakKur".
			androidHttpTransport.call(SOAP_ACTION, soapEnvelope);

			// A fault in bodyIn is thrown as the SoapFault it is, its faultstring as its message.
			if (soapEnvelope.bodyIn instanceof SoapFault) {
				throw (SoapFault) soapEnvelope.bodyIn;
			} else {
				SoapObject resultPrimitive = (SoapObject) soapEnvelope.bodyIn;
				// The answer is read from the property named METHOD_NAME + "Result", here
				// "zakKurResult".
				result = resultPrimitive.getPropertyAsString("zakKurResult");
			}
		} catch (Exception e) {
			// Any failure (network, parsing, the cast above, a fault) ends here, and is passed on
			// to the caller.
			e.printStackTrace();
			throw e;
		}
		return result;
	}
}
