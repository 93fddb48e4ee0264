/*
 * Robolectric tests of the tracking form. A shipment number obtained by reserving directly through
 * ReserveCourierService is looked up through the form, and an unknown number gets a not-found
 * answer. A screen destroyed mid-request must show no answer, an empty field gets an instruction,
 * and the clear button empties the field.
 */
package rs.bex.trackingpacket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static rs.bex.WebServiceTesting.assertNoAnswerAfterDestroy;
import static rs.bex.WebServiceTesting.awaitAnswer;
import static rs.bex.WebServiceTesting.messageOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import rs.bex.WebServiceTesting;
import rs.bex.reservecourier.ReserveCourierService;
import rs.bex.reservecourier.model.Korisnik;
import rs.bex.reservecourier.model.ReserveCourier;
import rs.bex.web.R;

@RunWith(RobolectricTestRunner.class)
public class TrackingPacketActivityTest {

	@Rule
	public final WebServiceTesting service = new WebServiceTesting();

	@Test
	public void statusOfAReservedShipmentAndOfAnUnknownNumber() throws Exception {
		Korisnik sender = new Korisnik();
		sender.createKorisnik(0, "Marko Marković", "Beograd", "Nemanjina", 4, "011123456");
		// Reserving straight through the service, with no receiver and no shipment, gives a number
		// the service knows. Its status text therefore has empty receiver fields and one package.
		String number = new ReserveCourierService().getBrojPosiljke(new ReserveCourier(sender, null, null));

		Activity tracking = Robolectric.setupActivity(TrackingPacketActivity.class);
		EditText field = (EditText) tracking.findViewById(R.id.edit_numberpacket);
		field.setText(number);
		tracking.findViewById(R.id.btn_submit).performClick();
		assertEquals("Pošiljka broj " + number + ": kurir je zakazan za preuzimanje.\nPošiljalac: Marko Marković, Beograd"
				+ "\nPrimalac: , \nBroj paketa: 1", messageOf(awaitAnswer()));
		// After a lookup the number field is emptied.
		assertEquals("", field.getText().toString());

		// Clearing the recorded dialogs keeps awaitAnswer from returning the first answer again
		// for the second lookup.
		ShadowAlertDialog.reset();
		field.setText("999");
		tracking.findViewById(R.id.btn_submit).performClick();
		assertEquals("Pošiljka broj 999 nije pronađena.", messageOf(awaitAnswer()));
	}

	@Test
	public void anAnswerAfterTheScreenIsGoneShowsNoDialog() throws Exception {
		ActivityController<TrackingPacketActivity> screen = Robolectric.buildActivity(TrackingPacketActivity.class).setup();
		((EditText) screen.get().findViewById(R.id.edit_numberpacket)).setText("999");
		screen.get().findViewById(R.id.btn_submit).performClick();
		assertNoAnswerAfterDestroy(screen);
	}

	@Test
	public void emptyNumberShowsTheInstructionAndClearEmptiesTheField() {
		Activity tracking = Robolectric.setupActivity(TrackingPacketActivity.class);
		// A single idle is enough to show the instruction, without waiting on a reply.
		tracking.findViewById(R.id.btn_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Unesite broj pošiljke kako bi videli njen trenutni status.",
				messageOf(ShadowAlertDialog.getLatestAlertDialog()));

		EditText field = (EditText) tracking.findViewById(R.id.edit_numberpacket);
		field.setText("123");
		tracking.findViewById(R.id.btn_content_clear).performClick();
		assertEquals("", field.getText().toString());
	}
}
