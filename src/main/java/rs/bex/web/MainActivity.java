/*
 * Launcher screen that gives each of five buttons a click listener holding a prebuilt intent, so a
 * tap starts exactly that intent.
 */
package rs.bex.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import rs.bex.checkprice.CheckPriceActivity;
import rs.bex.contact.ContactActivity;
import rs.bex.news.NewsActivity;
import rs.bex.reservecourier.PosiljalacActivity;
import rs.bex.trackingpacket.TrackingPacketActivity;

/**
 * The launcher: five entries, each opening one screen.
 */
public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		open(R.id.btn_pracenjePosiljke, new Intent(this, TrackingPacketActivity.class));
		// FIRST = 1 starts a new reservation: ReservationDetailsActivity drops an earlier receiver
		// and shipment.
		open(R.id.btn_zakazivanjeKurira, new Intent(this, PosiljalacActivity.class).putExtra("FIRST", 1));
		open(R.id.btn_cenovnik, new Intent(this, CheckPriceActivity.class));
		open(R.id.btn_novoUPonudi, new Intent(this, NewsActivity.class));
		open(R.id.btn_kontakt, new Intent(this, ContactActivity.class));
	}

	/**
	 * Each intent is built once in onCreate and reused on every tap, so its extras stay the same
	 * however often the button is pressed. buttonId must exist in activity_main, or findViewById
	 * returns null and the listener call throws.
	 */
	private void open(int buttonId, final Intent intent) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(intent);
			}
		});
	}
}
