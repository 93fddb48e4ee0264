/*
 * Collects recipient data (person type, name, city, street, house number and phone), builds a
 * Korisnik and hands it to ReservationDetailsActivity with FROM_ACTIVITY 2. With a PRIMALAC extra,
 * the form is prefilled and the clear button is shown. The radio group sets both the name field's
 * hint and the index passed to createKorisnik, so both depend on the order of the radio buttons in
 * the layout. Submitting needs connectivity and a plain whole house number. Otherwise a dialog is
 * shown and the screen stays open.
 */
package rs.bex.reservecourier;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import rs.bex.connection.ConnectionDetector;
import rs.bex.reservecourier.model.Korisnik;
import rs.bex.web.R;

public class PrimalacActivity extends Activity {
	private RadioGroup rgLice;
	private RadioButton rbP;
	private RadioButton rbF;

	private EditText edPriName;
	private EditText edPriCity;
	private EditText edPriStreet;
	private EditText edPriNoStreet;
	private EditText edPriPhone;

	private ImageButton btnClearContent;
	private ImageButton btnSubmit;

	ConnectionDetector cd;

	Boolean isInternetPresent = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_primalac);
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_primalac);
		// Touches on the background close the keyboard. Returning false lets the touch continue to
		// normal handling.
		layout.setOnTouchListener(new View.OnTouchListener() {
	        @Override 
	        public boolean onTouch(View v, MotionEvent event) {
	           hideKeyboard(v);
	           return false;
	        }
	     });
		
		Korisnik primalac = (Korisnik) getIntent().getSerializableExtra("PRIMALAC");
		rgLice = (RadioGroup) findViewById(R.id.rg_lice);
		rbP = (RadioButton) findViewById(R.id.rb_pravno);
		rbF = (RadioButton) findViewById(R.id.rb_fizicko);

		edPriName = (EditText) findViewById(R.id.edit_pos_name);
		edPriCity = (EditText) findViewById(R.id.edit_pos_city);
		edPriStreet = (EditText) findViewById(R.id.edit_pos_street);
		edPriNoStreet = (EditText) findViewById(R.id.edit_pos_number_street);
		edPriPhone = (EditText) findViewById(R.id.edit_pos_phone);
		btnClearContent = (ImageButton) findViewById(R.id.btn_clear_content);
		if (primalac != null) {
			btnClearContent.setVisibility(View.VISIBLE);
			
			// A non-empty pIme (a natural person) checks rb_fizicko. Null or empty checks rb_pravno.
			if(primalac.getpIme() != null && primalac.getpIme().length()!=0)
				rbF.setChecked(true);
			else
				rbP.setChecked(true);
		
			// The name field is filled from ime and naziv joined without a separator.
			edPriName.setText(primalac.getpIme() + primalac.getpNaziv());
			edPriCity.setText(primalac.getpMesto());
			edPriStreet.setText(primalac.getpUlica());
			// The house number is filled only when the street text is non-empty.
			if (primalac.getpUlica().length() > 0)
				edPriNoStreet.setText(primalac.getpBroj().toString());
			edPriPhone.setText(primalac.getpTelefon1());
		}
		
		rgLice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked id is turned into the button's position in the group, so cases 0 and
				// 1 follow child order in the layout. Clearing the check gives id -1, no view is
				// found, the index is -1, and the hint is left unchanged.
				int radioButtonId = rgLice.indexOfChild(findViewById(group
						.getCheckedRadioButtonId()));

				switch (radioButtonId) {
				case 0: // fiz
					edPriName.setHint(R.string.reservation_activity_ime_prezime);
					break;
				case 1: // prav
					edPriName.setHint(R.string.reservation_activity_naziv);
					break;
				}
			}
		});
		
		// Only the text fields are cleared. The radio choice stays as it is.
		btnClearContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edPriName.setText("");
				edPriCity.setText("");
				edPriStreet.setText("");
				edPriNoStreet.setText("");
				edPriPhone.setText("");
			}
		});
		
		btnSubmit = (ImageButton) findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Connectivity is checked on each press. When offline, nothing is built and a
				// dialog is shown.
				cd = new ConnectionDetector(getApplicationContext());
				isInternetPresent = cd.isConnectingToInternet();
				if (isInternetPresent) {
				    // This passes the checked button's index: 0 (rb_fizicko) stores the name as ime.
				    int selectedPFId = rgLice.indexOfChild(findViewById(rgLice.getCheckedRadioButtonId()));
				    Korisnik primalac = new Korisnik();
				    
				    // An empty house number is written back into the field as "0" so parseInt
				    // below gets a number. That 0 then stays visible on the form.
				    if (edPriNoStreet.getText().length() == 0)
						edPriNoStreet.setText("0");
				    else if (edPriNoStreet.getText().toString().contains("/") 
				            || edPriNoStreet.getText().toString().contains("-")) {
						showAlertDialog(PrimalacActivity.this, "Unesite samo broj u ulici bez / ili - ",
								"Uputstvo",true);
						return;
				    }
					try {
						// Only the phone and the house number are trimmed. Name, city and street
						// are passed exactly as typed.
						primalac.createKorisnik(selectedPFId,
												edPriName.getText().toString(), 
									            edPriCity.getText().toString(),
											    edPriStreet.getText().toString(),
												Integer.parseInt(edPriNoStreet.getText().toString().trim()),
												edPriPhone.getText().toString().trim());
					} catch (NumberFormatException e) {
						// A number with letters, spaces or past the int range is not a plain number.
						showAlertDialog(PrimalacActivity.this, "Unesite samo broj u ulici bez / ili - ",
								"Uputstvo",true);
						return;
					}
					
					Intent reservationDetails = new Intent(getApplicationContext(), ReservationDetailsActivity.class);
					// CLEAR_TOP removes screens stacked above an existing details screen. The
					// value 2 below selects the switch branch there that reads PRIMALAC.
					reservationDetails.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					reservationDetails.putExtra("FROM_ACTIVITY", 2);
					reservationDetails.putExtra("PRIMALAC", primalac);	
					startActivity(reservationDetails);
				}else{
					String message = getString(R.string.connection_no);
					String title = getString(R.string.connection_title);
					showAlertDialog(PrimalacActivity.this, message,
							title,true);
				}				
			}
		});
	}
	
	/**
	 * Shows a dialog with one button. The empty handler is enough because AlertDialog closes
	 * itself on a button press.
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
		// This lookup must follow show(), since the dialog's views exist only then. When the id is
		// 0 or no view is found, the null check skips the recolouring.
		int titleDividerId = getResources().getIdentifier("titleDivider", "id",
				"android");
		View titleDivider = alertDialog.findViewById(titleDividerId);
		if (titleDivider != null) {
			titleDivider.setBackgroundColor(getResources().getColor(
					android.R.color.holo_red_dark));
		}
	}
		
	/**
	 * Hides the keyboard for the window of the touched view, unless it was shown with SHOW_FORCED.
	 */
	protected void hideKeyboard(View view) {
	    InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
	    in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
