package rs.bex.service;

/**
 * Where the SOAP web service is reached: host, HTTPS port and path. Each is a setting, read from a
 * system property when one is given, and points at this machine by default.
 */
public class ServiceOption {

	public static String ipAdress = System.getProperty("bex.ws.host", "localhost");
	public static int port = Integer.getInteger("bex.ws.port", 8443);
	public static String wsName = System.getProperty("bex.ws.path", "/BalkanService.asmx");
}
