/*
 * Shows the sender, recipient and shipment collected so far and sends them as one reservation. The
 * three parts live in static fields, so they outlive each instance of this screen. Each arrival
 * reads only the part named by FROM_ACTIVITY and keeps the others from earlier visits. The edit
 * buttons pass the current part to its form, and that form returns here with the updated part.
 * Submitting asks for confirmation, then AsyncCallWS sends a ReserveCourier built from the three
 * fields off the UI thread and reports the outcome in a dialog.
 */
package rs.bex.reservecourier;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import rs.bex.reservecourier.model.Korisnik;
import rs.bex.reservecourier.model.Posiljka;
import rs.bex.reservecourier.model.ReserveCourier;
import rs.bex.web.R;

public class ReservationDetailsActivity extends Activity {
	/**
	 * These fields are static, so every instance of this activity in the process shares them. Each
	 * one is replaced only by an intent with the matching FROM_ACTIVITY value, and a FIRST start
	 * clears the last two.
	 */
	public static Korisnik posiljalac;
	public static Korisnik primalac;
	public static Posiljka posiljka;

	private TextView reservation_posiljalac_details;
	private TextView reservation_primalac_details;
	private TextView reservation_posiljka_details;

	private TextView primalac_not_required;
	private TextView posiljka_not_required;

	private ImageButton btnBackToPosiljalac;
	private ImageButton btnAddPrimalac;
	private ImageButton btnAddPosiljka;
	private ImageButton btnSubmit;
	
	private ScrollView svPosiljalac;
	
	/**
	 * Defaults to 0 when the extra is missing. Zero matches no case, so no part changes.
	 */
	Integer fromActivity;
	/**
	 * Holds the last task started from the confirm dialog so that onDestroy can cancel it.
	 */
	private AsyncCallWS task;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reservation_details);
		reservation_posiljalac_details = (TextView) findViewById(R.id.reservation_posiljalac_details);
		reservation_primalac_details = (TextView) findViewById(R.id.reservation_primalac_details);
		reservation_posiljka_details = (TextView) findViewById(R.id.reservation_posiljka_details);
		primalac_not_required = (TextView) findViewById(R.id.primalac_not_required);
		posiljka_not_required = (TextView) findViewById(R.id.posiljka_not_required);
		
		btnBackToPosiljalac = (ImageButton) findViewById(R.id.btn_back_posiljalac);
		btnAddPrimalac= (ImageButton) findViewById(R.id.btn_add_primalac);
		btnAddPosiljka = (ImageButton) findViewById(R.id.btn_add_posiljka);
		
		svPosiljalac = (ScrollView) findViewById(R.id.sv_posiljalac);
		fromActivity = getIntent().getIntExtra("FROM_ACTIVITY",0);
		// 1 = sender screen, 2 = recipient screen, 3 = shipment screen
		switch (fromActivity) {
		case 2:
			primalac = (Korisnik) getIntent().getSerializableExtra("PRIMALAC");
			break;
		case 1:
			posiljalac = (Korisnik) getIntent().getSerializableExtra("POSILJALAC");
			break;
		case 3:
			posiljka = (Posiljka) getIntent().getSerializableExtra("POSILJKA");
			break;
		}
		// The sender's details are shown only when a sender is known, and its scroll view keeps
		// the scrollbar visible.
		if (posiljalac != null) {
			reservation_posiljalac_details.setText(posiljalac.toString());
			svPosiljalac.setScrollbarFadingEnabled(false);
			// FIRST 1 starts a new reservation. The recipient and shipment from an earlier one are
			// cleared after the switch has run, so they are never shown. FIRST is read only when a
			// sender is present.
			Integer firstCome = getIntent().getIntExtra("FIRST",0);
			if(firstCome == 1){
			    primalac = null;
			    posiljka = null;
			}	
		}
		// A known recipient replaces the optional-part notice with its details and switches the
		// button image to the back variant. The shipment block below works the same way.
		if (primalac != null){
			reservation_primalac_details.setText(primalac.toString());
			btnAddPrimalac.setImageResource(R.drawable.btn_primalac_back);
			primalac_not_required.setVisibility(View.GONE);
		}
		if (posiljka != null){
			btnAddPosiljka.setImageResource(R.drawable.btn_posiljka_back);
			reservation_posiljka_details.setText(posiljka.toString());
			posiljka_not_required.setVisibility(View.GONE);
		}
		btnBackToPosiljalac.setOnClickListener((new View.OnClickListener() {

			@Override
			public void onClick(View v) {	
				// Each edit button sends the current part, which may be null, to its form. A
				// non-null extra makes that form prefill itself.
				Intent posiljalacDetails = new Intent(getApplicationContext(), PosiljalacActivity.class);
				posiljalacDetails.putExtra("POSILJALAC",posiljalac);
				startActivity(posiljalacDetails);
			}
		}));
		
		btnAddPrimalac.setOnClickListener((new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), PrimalacActivity.class);
				i.putExtra("PRIMALAC",primalac);
				startActivity(i);
				}
		}));
		btnAddPosiljka.setOnClickListener((new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			Intent i = new Intent(getApplicationContext(), PosiljkaActivity.class);
			i.putExtra("POSILJKA",posiljka);
			startActivity(i);
			}
		}));
		btnSubmit = (ImageButton) findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener((new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Submit only asks for confirmation. The request starts from the dialog's positive
				// button.
				showConfirmAlertDialog(ReservationDetailsActivity.this,
						"Ukoliko ste sve podatke ispravno uneli potvrdite zakazivanje kurira.\n\n",
						"Rezervacija kurira", true);
			}
		}));
	}
	
	@Override
	protected void onDestroy() {
		// An answer that comes after the screen is gone has no window to show it in. The
		// reservation itself is still sent.
		if (task != null)
			task.cancel(false);
		super.onDestroy();
	}
	
	public void showConfirmAlertDialog(Context context, String message,
            String title, Boolean status) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// set dialog message
		builder.setMessage(message).setTitle(title);

		builder.setPositiveButton("POTVRDI",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The three static fields are read as they are at the moment of
						// confirming, so a missing recipient or shipment is passed as null. Each
						// confirm creates a new task, since an AsyncTask can be executed only
						// once.
						ReserveCourier rc = new ReserveCourier(posiljalac, primalac, posiljka);
						task = new AsyncCallWS();
						task.execute(rc);
					}

				});
		// ODUSTANI only closes the dialog.
		builder.setNegativeButton("ODUSTANI",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		int titleDividerId = getResources().getIdentifier("titleDivider", "id",
				"android");
		// The divider exists only after show(). The null check covers platforms without it, where
		// the identifier lookup gives 0.
		View titleDivider = alertDialog.findViewById(titleDividerId);
		if (titleDivider != null) {
			titleDivider.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));
		}
	}
	
	/**
	 * Shows a dialog with one button. AlertDialog closes itself when that button is pressed.
	 */
	public void showAlertDialog(Context context, String message, String title,
			Boolean status) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// set dialog message
		builder.setMessage(message).setTitle(title);

		builder.setPositiveButton("U REDU", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		int titleDividerId = getResources().getIdentifier("titleDivider", "id",
				"android");
		View titleDivider = alertDialog.findViewById(titleDividerId);
		if (titleDivider != null) {
			titleDivider.setBackgroundColor(getResources().getColor(
					android.R.color.holo_red_dark));
		}
	}
	
	/**
	 * Sends the reservation off the UI thread. Any exception from the service is turned into an
	 * error text instead of propagating, and that text is shown in place of the thank-you.
	 */
	private class AsyncCallWS extends AsyncTask<ReserveCourier, Void, String>{
		/**
		 * brojPosiljke ends as either the service's answer or the error text. poslato becomes true
		 * only after getBrojPosiljke returns without throwing, and onPostExecute reads it to
		 * choose the dialog.
		 */
		String brojPosiljke = "";
		boolean poslato = false;
		/**
		 * Created with the activity as context when the task is built. onPreExecute shows it on
		 * the UI thread, and onPostExecute dismisses it.
		 */
		private ProgressDialog progress = new ProgressDialog(ReservationDetailsActivity.this);

		/**
		 * params[0] is the single ReserveCourier passed to execute.
		 */
		protected String doInBackground(ReserveCourier... params) {
			try{
				ReserveCourierService rcs = new ReserveCourierService();
				brojPosiljke = rcs.getBrojPosiljke(params[0]);
				poslato = true;
				
			}catch (Exception e) {
				brojPosiljke = "Greška. Pokušajte ponovo.";
			}
			return brojPosiljke;
		}
		@Override
		protected void onProgressUpdate(Void... values) {
		}
		protected void onPostExecute(final String result) {
			progress.dismiss();
			if (!poslato) {
				showAlertDialog(ReservationDetailsActivity.this, result, "Rezervacija kurira", true);
				return;
			}
			// On success, a fixed confirmation text is shown rather than the result string.
			showAlertDialog(ReservationDetailsActivity.this,
					"Vaš zahtev je uspešno prosleđen.\n" +
							"Naš operater će vas kontaktirati radi potvrde o zakazivanju.\n\n" +
							"Hvala što koristite usluge BEXEXPRESS kurirske službe.",
					"Rezervacija kurira",true);
			}

		protected void onPreExecute() {
			progress.setMessage("Sačekajte odgovor ...");
			progress.show(); // show progress dialog.
		}
	}
}
