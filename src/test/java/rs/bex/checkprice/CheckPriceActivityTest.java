/*
 * Robolectric tests of the price form against the SOAP service that the WebServiceTesting rule
 * starts for each test. They cover a priced answer, missing input, oversized input, a screen
 * destroyed while its request runs, and an unreachable port. askPrice does the fill, submit and
 * await steps that each case shares, and returns the dialog's message.
 */
package rs.bex.checkprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rs.bex.WebServiceTesting.assertNoAnswerAfterDestroy;
import static rs.bex.WebServiceTesting.awaitAnswer;
import static rs.bex.WebServiceTesting.messageOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rs.bex.WebServiceTesting;
import rs.bex.service.ServiceOption;
import rs.bex.web.R;

@RunWith(RobolectricTestRunner.class)
public class CheckPriceActivityTest {

	@Rule
	public final WebServiceTesting service = new WebServiceTesting();

	@Test
	public void priceDialogShowsTheServicePricesAndAHeavierCategoryCostsMore() throws Exception {
		// Category 0, two packets, value 10000 and cash on delivery 3000, with the return receipt
		// on. The itemised lines add up as 500 + 60 + 100 + 90 = 750.
		String light = askPrice(0, "2", "10000", "3000");
		assertEquals("Cena osnovne usluge: 500\r\nCena otkupnine:  60\r\nCena otkupnine na račun: 0"
				+ "\r\nCena vrednosne pošiljke: 100\r\nCena za potpis otpremnice: 0\r\nCena za povratnicu: 90"
				+ "\r\nCena za plaćen odgovor: 0\r\n\r\nCENA UKUPNO: 750", light);
		// With empty value and cash-on-delivery fields, the total of 3890 is 90 above the 3800
		// base price, the same 90 the return receipt costs in the light case.
		String heavy = askPrice(10, "2", "", "");
		assertTrue(heavy, heavy.startsWith("Cena osnovne usluge: 3800\r\n"));
		assertTrue(heavy, heavy.endsWith("CENA UKUPNO: 3890"));
	}

	@Test
	public void emptyCountShowsTheInstruction() throws Exception {
		assertEquals("Podaci obeleženi zvezdicom su obavezni za unos.", askPrice(0, "", "100", ""));
	}

	@Test
	public void numbersPastTheIntRangeShowTheInstruction() throws Exception {
		// 99999999999 is above Integer.MAX_VALUE (2147483647), so an int parse of it fails. Both
		// the count field and the cash-on-delivery field then get the whole-number message.
		assertEquals("Unesite samo cele brojeve.", askPrice(0, "99999999999", "", ""));
		assertEquals("Unesite samo cele brojeve.", askPrice(0, "1", "", "99999999999"));
	}

	@Test
	public void anAnswerAfterTheScreenIsGoneShowsNoDialog() throws Exception {
		ActivityController<CheckPriceActivity> screen = Robolectric.buildActivity(CheckPriceActivity.class).setup();
		((EditText) screen.get().findViewById(R.id.edit_nopacket)).setText("1");
		screen.get().findViewById(R.id.btn_submit).performClick();
		assertNoAnswerAfterDestroy(screen);
	}

	@Test
	public void unreachableServiceShowsTheErrorText() throws Exception {
		int port = ServiceOption.port;
		// Nothing listens on port 1 of localhost, so the connection is refused and that exception
		// text reaches the dialog. The finally puts back the port the rule set.
		ServiceOption.port = 1;
		try {
			assertTrue(askPrice(0, "1", "", "").contains("Connection refused"));
		} finally {
			ServiceOption.port = port;
		}
	}

	/** Fills the form (return receipt on, other options off), submits it and returns the answer. */
	private static String askPrice(int category, String count, String value, String cod) throws Exception {
		Activity form = Robolectric.setupActivity(CheckPriceActivity.class);
		((Spinner) form.findViewById(R.id.spinner_category)).setSelection(category);
		((EditText) form.findViewById(R.id.edit_nopacket)).setText(count);
		((EditText) form.findViewById(R.id.edit_vrednost)).setText(value);
		((EditText) form.findViewById(R.id.edit_otkup_iznos)).setText(cod);
		((RadioButton) form.findViewById(R.id.rb_povratnica_yes)).setChecked(true);
		// Idling before the click lets posted work from the spinner and field changes run, so the
		// submit reads the form as it was set.
		shadowOf(Looper.getMainLooper()).idle();
		form.findViewById(R.id.btn_submit).performClick();
		return messageOf(awaitAnswer());
	}
}
