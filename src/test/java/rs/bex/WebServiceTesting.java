package rs.bex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.rules.ExternalResource;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import rs.bex.service.ServiceOption;
import rs.bex.standin.BalkanStandIn;

/**
 * A rule that runs the stand-in web service for each test, on a free port that the app's
 * ServiceOption is pointed at; and waiting for the answer to a request. The stand-in is started
 * inside the test, once Robolectric has set up its TLS provider.
 */
public final class WebServiceTesting extends ExternalResource {

	public BalkanStandIn standIn;

	@Override
	protected void before() throws Exception {
		standIn = new BalkanStandIn(0);
		ServiceOption.ipAdress = "localhost";
		ServiceOption.port = standIn.getPort();
		ServiceOption.wsName = BalkanStandIn.PATH;
	}

	@Override
	protected void after() {
		standIn.stop();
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

	/**
	 * Destroys a screen whose request is still running. Once the request is done, the progress
	 * dialog must still be the latest, with no answer put up over it.
	 */
	public static void assertNoAnswerAfterDestroy(ActivityController<?> screen) throws InterruptedException {
		screen.pause().stop().destroy();
		awaitBackgroundWork();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}

	/** Waits until the AsyncTasks started so far have run, then idles the main looper. */
	private static void awaitBackgroundWork() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		if (!done.await(10, TimeUnit.SECONDS))
			throw new AssertionError("background work still running after 10 s");
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String messageOf(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}
}
