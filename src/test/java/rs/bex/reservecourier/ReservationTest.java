/*
 * Robolectric tests of a courier reservation across its screens: the sender form, the hub
 * (ReservationDetailsActivity), the receiver and shipment forms, and a confirmation sent to the
 * SOAP service that the rule runs. The helpers move on by taking the intent an activity started
 * and building the named activity from it, so extras travel as they do in the app. The tests check
 * the hub summaries, reopened forms, input messages, the fields the service recorded, a failed
 * request, a hub destroyed mid-request, and a SOAP fault thrown as an exception.
 */
package rs.bex.reservecourier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static rs.bex.WebServiceTesting.assertNoAnswerAfterDestroy;
import static rs.bex.WebServiceTesting.awaitAnswer;
import static rs.bex.WebServiceTesting.messageOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapFault;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import rs.bex.WebServiceTesting;
import rs.bex.reservecourier.model.Korisnik;
import rs.bex.reservecourier.model.ReserveCourier;
import rs.bex.service.ServiceOption;
import rs.bex.web.MainActivity;
import rs.bex.web.R;

@RunWith(RobolectricTestRunner.class)
public class ReservationTest {

	@Rule
	public final WebServiceTesting service = new WebServiceTesting();

	@Test
	public void wholeReservationIsRecordedByTheService() throws Exception {
		Activity main = Robolectric.setupActivity(MainActivity.class);
		// Going in through the launcher button carries FIRST = 1 into the sender form, as a new
		// reservation does.
		main.findViewById(R.id.btn_zakazivanjeKurira).performClick();
		Activity sender = open(main);
		((RadioButton) sender.findViewById(R.id.rb_pravno)).setChecked(true);
		// With rb_pravno checked, the name is recorded as pNaziv and pIme stays empty, as the
		// assertions at the end show.
		fill(sender, "Kurir Test d.o.o.", "Novi Sad", "Bulevar oslobođenja", "10", "021555333");
		Activity hub = submit(sender);
		assertEquals("Naziv: Kurir Test d.o.o.\nMesto: Novi Sad\nUlica: Bulevar oslobođenja\nBroj: 10\nTelefon: 021555333",
				text(hub, R.id.reservation_posiljalac_details));

		hub.findViewById(R.id.btn_add_primalac).performClick();
		Activity receiver = open(hub);
		// The empty street number shows as "bb" on the hub but is recorded by the service as dBroj
		// "0". The receiver form accepts an empty number, which the sender form refuses.
		fill(receiver, "Petar Petrović", "Niš", "Obrenovićeva", "", "018222111");
		hub = submit(receiver);
		assertEquals("Ime i prezime: Petar Petrović\nMesto: Niš\nUlica: Obrenovićeva\nBroj: bb\nTelefon: 018222111",
				text(hub, R.id.reservation_primalac_details));
		// Once a receiver is set, the primalac_not_required view is GONE.
		assertEquals(View.GONE, hub.findViewById(R.id.primalac_not_required).getVisibility());

		hub.findViewById(R.id.btn_add_posiljka).performClick();
		Activity shipment = open(hub);
		((Spinner) shipment.findViewById(R.id.spinner_category)).setSelection(9);
		((Spinner) shipment.findViewById(R.id.spinner_placa)).setSelection(1);
		((EditText) shipment.findViewById(R.id.edit_nopacket)).setText("3");
		((EditText) shipment.findViewById(R.id.edit_vrednost)).setText("5000");
		// Idling lets the spinner selections settle before the submit reads them.
		shadowOf(Looper.getMainLooper()).idle();
		hub = submit(shipment);
		assertEquals("Ukupno paketa: 3\nKategorija: do 70 kg\nVrednost: 5000\nPlaća: Pri dostavi pošiljke",
				text(hub, R.id.reservation_posiljka_details));

		// Reopened forms are pre-filled and show their clear button.
		hub.findViewById(R.id.btn_add_posiljka).performClick();
		Activity reopened = open(hub);
		assertEquals("do 70 kg", ((Spinner) reopened.findViewById(R.id.spinner_category)).getSelectedItem().toString());
		assertEquals(View.VISIBLE, reopened.findViewById(R.id.btn_clear_content).getVisibility());
		hub.findViewById(R.id.btn_add_primalac).performClick();
		assertTrue(((RadioButton) open(hub).findViewById(R.id.rb_fizicko)).isChecked());

		// One confirmation sends the whole reservation in a single request; awaitAnswer idles
		// until the reply dialog appears.
		confirm(hub);
		assertTrue(messageOf(awaitAnswer()).startsWith("Vaš zahtev je uspešno prosleđen."));

		// Exactly one reservation reaches the service. Its single value maps each sent field name
		// to the text received.
		assertEquals(1, service.standIn.getReservations().size());
		Map<String, String> recorded = service.standIn.getReservations().values().iterator().next();
		assertEquals("Kurir Test d.o.o.", recorded.get("pNaziv"));
		assertEquals("", recorded.get("pIme"));
		assertEquals("Petar Petrović", recorded.get("dIme"));
		assertEquals("", recorded.get("dNaziv"));
		assertEquals("0", recorded.get("dBroj"));
		// Spinner position 9 is sent as KategorijaID 13 and payer position 1 as Placa 2, so the
		// ids sent differ from the positions.
		assertEquals("13", recorded.get("KategorijaID"));
		assertEquals("2", recorded.get("Placa"));
		assertEquals("3", recorded.get("UkupnoPaketa"));
		assertEquals("5000", recorded.get("Vrednost"));
	}

	@Test
	public void formsAskForTheRequiredFieldsAndPlainNumbers() {
		Activity sender = Robolectric.setupActivity(PosiljalacActivity.class);
		// An empty form gets the required-fields message before any format check.
		assertEquals("Podaci obeleženi zvezdicom su obavezni za unos.", answerTo(sender));
		fill(sender, "Ana Anić", "Subotica", "Korzo", "", "024111222");
		assertEquals("Ukoliko treba da unesete ulicu bez broja, u polje broj unesite 0.", answerTo(sender));
		fill(sender, "Ana Anić", "Subotica", "Korzo", "12/3", "024111222");
		// A slash and a trailing letter get the same message, and so does "5 b" on the receiver
		// form below.
		assertEquals("Unesite samo broj u ulici bez / ili - ", answerTo(sender));
		fill(sender, "Ana Anić", "Subotica", "Korzo", "12a", "024111222");
		assertEquals("Unesite samo broj u ulici bez / ili - ", answerTo(sender));

		Activity receiver = Robolectric.setupActivity(PrimalacActivity.class);
		fill(receiver, "Petar Petrović", "Niš", "Obrenovićeva", "5 b", "018222111");
		assertEquals("Unesite samo broj u ulici bez / ili - ", answerTo(receiver));

		Activity shipment = Robolectric.setupActivity(PosiljkaActivity.class);
		((EditText) shipment.findViewById(R.id.edit_nopacket)).setText("99999999999");
		// A count above the int range gets the whole-number message, as on the price form.
		assertEquals("Unesite samo cele brojeve.", answerTo(shipment));
	}

	@Test
	public void aReservationThatFailsIsNotReportedAsSent() throws Exception {
		// The rule sets the port again before each test, so pointing it at refused port 1 needs no
		// restore. The hub must then show the error text, not the success text.
		ServiceOption.port = 1;
		confirm(open(fillSender()));
		assertEquals("Greška. Pokušajte ponovo.", messageOf(awaitAnswer()));
	}

	@Test
	public void anAnswerAfterTheHubIsGoneShowsNoDialog() throws Exception {
		// The sender form's submit only starts the hub intent. Building the hub through a
		// controller lets the test destroy it while its request runs.
		Intent toHub = shadowOf(fillSender()).getNextStartedActivity();
		ActivityController<ReservationDetailsActivity> hub = Robolectric.buildActivity(ReservationDetailsActivity.class, toHub).setup();
		confirm(hub.get());
		assertNoAnswerAfterDestroy(hub);
		// The request still completes on the service side: one reservation is recorded even though
		// no dialog is shown.
		assertEquals(1, service.standIn.getReservations().size());
	}

	@Test
	public void aFaultFromTheServiceIsThrownWithItsText() throws Exception {
		try {
			// A sender with no name or city makes the service answer with a Fault. getBrojPosiljke
			// must throw it as a SoapFault carrying the faultstring, and nothing is recorded.
			new ReserveCourierService().getBrojPosiljke(new ReserveCourier(new Korisnik(), null, null));
			fail("the fault was taken for an answer");
		} catch (SoapFault fault) {
			assertEquals("Nedostaju ime ili naziv i mesto pošiljaoca.", fault.faultstring);
		}
		assertTrue(service.standIn.getReservations().isEmpty());
	}

	/** A sender form, filled in and submitted. */
	private static Activity fillSender() {
		Activity sender = Robolectric.setupActivity(PosiljalacActivity.class);
		fill(sender, "Ana Anić", "Subotica", "Korzo", "12", "024111222");
		sender.findViewById(R.id.btn_submit).performClick();
		return sender;
	}

	/** Submits the reservation and confirms it. */
	private static void confirm(Activity hub) {
		// The first idle lets the submit put up its confirmation dialog. The positive button sends
		// the reservation, and the second idle runs what that click posts.
		hub.findViewById(R.id.btn_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void fill(Activity form, String name, String city, String street, String number, String phone) {
		((EditText) form.findViewById(R.id.edit_pos_name)).setText(name);
		((EditText) form.findViewById(R.id.edit_pos_city)).setText(city);
		((EditText) form.findViewById(R.id.edit_pos_street)).setText(street);
		((EditText) form.findViewById(R.id.edit_pos_number_street)).setText(number);
		((EditText) form.findViewById(R.id.edit_pos_phone)).setText(phone);
	}

	/** Starts the screen that the activity asked for, with the intent it gave. */
	private static Activity open(Activity from) throws ClassNotFoundException {
		// If the activity started nothing, next is null and the following line throws. Looking the
		// class up by name lets whatever screen the app picked be built.
		Intent next = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private static Activity submit(Activity form) throws ClassNotFoundException {
		form.findViewById(R.id.btn_submit).performClick();
		return open(form);
	}

	private static String answerTo(Activity form) {
		form.findViewById(R.id.btn_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Reads the latest dialog after one idle, for input checks that wait on no service reply.
		return messageOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
