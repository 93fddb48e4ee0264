package rs.bex;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;

import org.robolectric.shadows.ShadowAlertDialog;

import rs.bex.service.ServiceOption;
import rs.bex.standin.BalkanStandIn;

/**
 * Starts the stand-in web service for a test, and waits for the answer to a request. The stand-in
 * is started from the test itself (@Before), once Robolectric has set up its TLS provider.
 */
public final class WebServiceTesting {

	private WebServiceTesting() {
	}

	/** Starts the stand-in on a free port and points the app's ServiceOption at it. */
	public static BalkanStandIn startStandIn() throws Exception {
		BalkanStandIn standIn = new BalkanStandIn(0);
		ServiceOption.ipAdress = "localhost";
		ServiceOption.port = standIn.getPort();
		ServiceOption.wsName = BalkanStandIn.PATH;
		return standIn;
	}

	/** Idles the main looper until the request's AsyncTask has put up its answer dialog. */
	public static AlertDialog awaitAnswer() throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && !(dialog instanceof ProgressDialog))
				return dialog;
			Thread.sleep(20);
		}
		throw new AssertionError("no answer dialog within 10 s");
	}

	public static String messageOf(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}
}
