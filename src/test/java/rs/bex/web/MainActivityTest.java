/*
 * Robolectric tests of navigation and of the offline path. Each launcher button must start its own
 * screen, which is then built to check that it sets up. The news screen must link to contacts, and
 * with no active network a form must show the connection dialog instead of sending.
 */
package rs.bex.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import rs.bex.checkprice.CheckPriceActivity;
import rs.bex.contact.ContactActivity;
import rs.bex.news.NewsActivity;
import rs.bex.reservecourier.PosiljalacActivity;
import rs.bex.trackingpacket.TrackingPacketActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void eachEntryOpensItsScreen() {
		Activity main = Robolectric.setupActivity(MainActivity.class);
		int[] entries = { R.id.btn_pracenjePosiljke, R.id.btn_zakazivanjeKurira, R.id.btn_cenovnik,
				R.id.btn_novoUPonudi, R.id.btn_kontakt };
		Class<?>[] screens = { TrackingPacketActivity.class, PosiljalacActivity.class, CheckPriceActivity.class,
				NewsActivity.class, ContactActivity.class };
		// entries and screens are parallel arrays: index i pairs a button with the activity it
		// must start.
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// Building each started screen from its own intent checks that its onCreate runs with
			// what the launcher passes.
			Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup();
			if (screens[i] == PosiljalacActivity.class)
				assertEquals(1, started.getIntExtra("FIRST", 0));
		}
	}

	@Test
	public void newsOpensContacts() {
		Activity news = Robolectric.setupActivity(NewsActivity.class);
		news.findViewById(R.id.btn_kontakt).performClick();
		assertEquals(ContactActivity.class.getName(),
				shadowOf(news).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutConnectionAFormShowsTheConnectionDialog() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network ConnectionDetector reports no connection, so the submit below
		// puts up the connection_title and connection_no dialog.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Activity tracking = Robolectric.setupActivity(TrackingPacketActivity.class);
		((EditText) tracking.findViewById(R.id.edit_numberpacket)).setText("100001");
		tracking.findViewById(R.id.btn_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(tracking.getString(R.string.connection_title), shadowOf(dialog).getTitle());
		assertEquals(tracking.getString(R.string.connection_no), shadowOf(dialog).getMessage());
	}
}
