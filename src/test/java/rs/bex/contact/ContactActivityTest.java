/*
 * Robolectric tests of the contact map, run with native graphics so the map image has real pixels.
 * A tap is a DOWN and UP pair at the middle of one colour band, and the screen answers with a
 * regional centre dialog or, for the last band, with the details screen.
 */
package rs.bex.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import rs.bex.web.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactActivityTest {

	/** mapa_area holds 18 flat bands from top to bottom, in ContactActivity's order, black last. */
	private static final int BANDS = 18;

	@Test
	public void tapsOnTheMapShowTheCentreOfTheColourUnderThem() {
		Activity contact = Robolectric.setupActivity(ContactActivity.class);
		View map = contact.findViewById(R.id.image_map);

		tap(map, 1);
		assertEquals("Regionalni centar NOVI SAD", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Each tap replaces the latest dialog, so every title check reads the answer to the tap
		// just made.
		tap(map, 13);
		assertEquals("Regionalni centar NIŠ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// Band 17, the last, starts ContactDetailsActivity with CENTAR set to KONTAKT instead of
		// showing a dialog. The screen is then built from that same intent to check its text.
		tap(map, 17);
		Intent details = shadowOf(contact).getNextStartedActivity();
		assertEquals(ContactDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("KONTAKT", details.getStringExtra("CENTAR"));
		Activity shown = Robolectric.buildActivity(ContactDetailsActivity.class, details).setup().get();
		assertEquals("Kontakt centar", ((TextView) shown.findViewById(R.id.contactTitle)).getText().toString());
		assertEquals("Adresa: \nPančevački put 60 11060 Beograd",
				((TextView) shown.findViewById(R.id.contactAddress)).getText().toString());
	}

	@Test
	public void aFingerLiftedOutsideTheMapIsNoTap() {
		Activity contact = Robolectric.setupActivity(ContactActivity.class);
		View map = contact.findViewById(R.id.image_map);
		long now = SystemClock.uptimeMillis();
		// The finger goes down 10 pixels above the map's bottom and is lifted 40 pixels below it,
		// so neither a dialog nor a new screen may follow.
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, map.getHeight() - 10, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, map.getHeight() + 40, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(contact).getNextStartedActivity());
	}

	private static void tap(View map, int band) {
		float x = map.getWidth() / 2f;
		// y is the middle of a band. For band 1 on a map 1800 pixels high: (1 + 0.5) × 1800 / 18 =
		// 150.
		float y = (band + 0.5f) * map.getHeight() / BANDS;
		long now = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
