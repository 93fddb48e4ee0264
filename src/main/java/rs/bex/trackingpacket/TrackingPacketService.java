/*
 * Sends one SOAP 1.1 request that asks a remote service for a shipment's status and returns the
 * text it answers. getStatusPosiljke puts the shipment number and a numeric info type into the
 * request body and a three-element authentication header into the envelope. It then calls the
 * endpoint named by ServiceOption over a keep-alive HTTPS transport with a 60000 ms timeout. It
 * reads the reply's "info" property, or returns an exception's message when the call or the
 * parsing fails.
 */
package rs.bex.trackingpacket;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.KeepAliveHttpsTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

import rs.bex.service.ServiceOption;

//=======================================================================================	
// WEBSERVICE - PRACENJE POSILJKE
//=======================================================================================	
public class TrackingPacketService {
	
	// Status posiljke
	private final String NAMESPACE = "Balkan";
    /**
     * The action is the namespace, a slash and the method name, so it has to change together with
     * METHOD_NAME.
     */
    private final String SOAP_ACTION = "Balkan/infoPos2";
    private final String METHOD_NAME = "infoPos2";
	
	// Konstruktor klase
	public TrackingPacketService() {
	    	
    }
	
	//=======================================================================================
	// METOD KOJI SALJE WEBSERVISU I PRIJMA OD NJEGA INFORMACIJE O TRENUTNOM STATUSU POSILJKI
	//=======================================================================================
	public String getStatusPosiljke(String brPosiljke) {
		
  		// Inicijalizuj objekat koji ce da nam poslat webservisu
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        
		// Informacije koje uzimamo iz forme i prosledimo ih metodi Call
        PropertyInfo brPosiljkePI = new PropertyInfo();
        // This name is the parameter the service matches, so renaming it sends the shipment number
        // under a key the server does not read.
        brPosiljkePI.setName("idposstr");
        brPosiljkePI.setValue(brPosiljke);
        brPosiljkePI.setType(String.class);
        request.addProperty(brPosiljkePI);

        // Tip info
        PropertyInfo tipInfoPI = new PropertyInfo();
        tipInfoPI.setName("tipInfo");
        // Every request sends info type 0.
        tipInfoPI.setValue(0);
        tipInfoPI.setType(Integer.class);
        request.addProperty(tipInfoPI);

        
        // Init the envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // With dotNet set, ksoap2 writes the body in the style .NET services expect, with
        // parameters qualified by the namespace.
        envelope.dotNet = true;

        // Set output SOAP object
        envelope.setOutputSoapObject(request);
        
        // Set authentication parameters
        Element AuthHeader = new Element();
        AuthHeader.setNamespace(NAMESPACE);
        AuthHeader.setName("AuthHeader");
        
        Element elUsername = AuthHeader.createElement(NAMESPACE, "username");
        elUsername.addChild(Node.TEXT, "YOUR_USERNAME");
        AuthHeader.addChild(Node.ELEMENT, elUsername);
        
        Element elPassword = AuthHeader.createElement(NAMESPACE, "password");
        elPassword.addChild(Node.TEXT, "YOUR_PASSWORD");
        AuthHeader.addChild(Node.ELEMENT, elPassword);
        
        Element elAuthID = AuthHeader.createElement(NAMESPACE, "authid");
        elAuthID.addChild(Node.TEXT, "YOUR_AUTH_ID");
        AuthHeader.addChild(Node.ELEMENT, elAuthID);
        
        // The outgoing header array holds only AuthHeader, carrying username, password and authid
        // in that order.
        envelope.headerOut = new Element[]{AuthHeader};
        
        // Set HttpTransport
        HttpsTransportSE androidHttpTransport = new KeepAliveHttpsTransportSE(ServiceOption.ipAdress, ServiceOption.port, ServiceOption.wsName, 60000);
        
        String response = "";
        try {
            
            // Call
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // A reply body that is not a SoapObject makes this cast throw ClassCastException, and
            // the catch below handles it.
            SoapObject resSOAP = (SoapObject) envelope.bodyIn;

            // Response
            response =  resSOAP.getPropertyAsString("info");
            
        } catch (Exception e) {
            e.printStackTrace();
            // Failure text leaves through the same return as a real status, so the caller shows it
            // in the same dialog.
            response = e.getMessage();
        }
        
        return response;
     }    
    
}
