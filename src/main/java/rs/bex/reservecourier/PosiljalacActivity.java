/*
 * Collects the sender's name, city, street, house number and phone for a courier reservation and
 * passes them on to ReservationDetailsActivity. onCreate fills the form from a Korisnik passed
 * under POSILJALAC, if there is one, and wires four listeners. A touch on the layout hides the
 * keyboard, the radio group swaps the name field's hint, the clear button empties the text fields,
 * and submit checks connectivity and input before it builds a new Korisnik. The FIRST value read
 * at start goes forward unchanged, except that it becomes 0 when a sender was passed in.
 */
package rs.bex.reservecourier;

import android.app.Activity;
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

public class PosiljalacActivity extends Activity {

	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	
	private EditText edPosName;
	private EditText edPosCity;
	private EditText edPosStreet;
	private EditText edPosNoStreet;
	private EditText edPosPhone;
	private RadioGroup rgLice;
	private RadioButton rbP;
	private RadioButton rbF;
	private ImageButton btnSubmit;
	private ImageButton btnClearContent;
	/**
	 * FIRST from the starting intent, 0 when absent, which is forwarded on submit.
	 */
	Integer firstCome;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_posiljalac);
		
		// Hide keyboard on touch anywhere.
		final LinearLayout layout = (LinearLayout) findViewById(R.id.layout_posiljalac); 
		// Returning false lets the touch continue to its normal handling, so hiding the keyboard
		// does not swallow the touch.
		layout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) { 
				hideKeyboard(view);
				return false;
			} 
		});
		
		firstCome = getIntent().getIntExtra("FIRST", 0);
		Korisnik posiljalac = (Korisnik) getIntent().getSerializableExtra("POSILJALAC");
		rgLice = (RadioGroup) findViewById(R.id.rg_lice);
		rbP = (RadioButton) findViewById(R.id.rb_pravno);
		rbF = (RadioButton) findViewById(R.id.rb_fizicko);
		edPosName = (EditText) findViewById(R.id.edit_pos_name);
		edPosCity = (EditText) findViewById(R.id.edit_pos_city);
		edPosStreet = (EditText) findViewById(R.id.edit_pos_street);
		edPosNoStreet = (EditText) findViewById(R.id.edit_pos_number_street);
		edPosPhone = (EditText) findViewById(R.id.edit_pos_phone);
		btnClearContent = (ImageButton) findViewById(R.id.btn_clear_content);
		
		// With a passed-in sender, the fields are pre-filled, firstCome is forced to 0 whatever
		// FIRST held, and the clear button is shown.
		if (posiljalac != null) {
			firstCome = 0;
			btnClearContent.setVisibility(View.VISIBLE);
			// A non-empty getpIme (a natural person) checks rb_fizicko. Null or empty checks rb_pravno.
			if (posiljalac.getpIme() != null && posiljalac.getpIme().length() != 0)
				rbF.setChecked(true);
			else 
				rbP.setChecked(true);
			// Name and company name share one field, so when one of them is empty the other shows
			// alone.
			edPosName.setText(posiljalac.getpIme() + posiljalac.getpNaziv());
			edPosCity.setText(posiljalac.getpMesto());
			edPosStreet.setText(posiljalac.getpUlica()); 
			// The house number must be set on a passed-in sender, since it is turned into text
			// with toString().
			edPosNoStreet.setText(posiljalac.getpBroj().toString());
			edPosPhone.setText(posiljalac.getpTelefon1());						
		}
		
		rgLice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button's position in the group picks the hint, not its id: 0 for the
				// first child and 1 for the second. Any other index, such as -1 when nothing is
				// checked, leaves the hint unchanged.
				int id = rgLice.indexOfChild(findViewById(group.getCheckedRadioButtonId()));
				switch (id) {
					case 0:
						edPosName.setHint(R.string.reservation_activity_ime_prezime);
						break;
					case 1:
						edPosName.setHint(R.string.reservation_activity_naziv);
						break;
					default:
						break;
					}
			}
		});
		
		btnClearContent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the text fields are cleared; the radio selection stays as it was.
				edPosName.setText("");
				edPosCity.setText("");
				edPosStreet.setText("");
				edPosNoStreet.setText("");
				edPosPhone.setText("");
			}
		});
		
		btnSubmit = (ImageButton) findViewById(R.id.btn_submit);
		
		btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Connectivity is checked anew on each tap and before any validation, so a tap
            	// while offline shows the connection message even when the fields are empty.
            	cd = new ConnectionDetector(getApplicationContext());
				isInternetPresent = cd.isConnectingToInternet();
				if (isInternetPresent) {
					// Name, city, street and phone must be non-empty, and text made only of spaces
					// counts as filled. The house number is checked separately below.
					if (edPosName.getText().length() == 0 || edPosCity.getText().length() == 0 || edPosStreet.getText().length() == 0 || edPosPhone.getText().length() == 0) { 
						showAlertDialog(PosiljalacActivity.this, "Podaci obeleženi zvezdicom su obavezni za unos.", "Uputstvo", true);
					} else {
						// An empty number gets its own hint, which asks for 0 when the street has
						// no number.
						if (edPosNoStreet.getText().length() == 0) 
							showAlertDialog(PosiljalacActivity.this, "Ukoliko treba da unesete ulicu bez broja, u polje broj unesite 0.", "Uputstvo", true);
						else if (edPosNoStreet.getText().toString().contains("/") || edPosNoStreet.getText().toString().contains("-")) 
							showAlertDialog(PosiljalacActivity.this, "Unesite samo broj u ulici bez / ili - ", "Uputstvo", true);
						else {
							// The checked radio button's index: 0 (rb_fizicko) stores the name as ime.
							int id = rgLice.indexOfChild(findViewById(rgLice.getCheckedRadioButtonId()));
							Korisnik posiljalac = new Korisnik();
							try {
								// Integer.parseInt gets the trimmed number, so " 12 " becomes 12,
								// while "12a" or a value past the int range throws and is caught
								// below. Only the phone and the number are trimmed; the other
								// fields pass as typed.
								posiljalac.createKorisnik(id, edPosName.getText().toString(), edPosCity.getText().toString(), edPosStreet.getText().toString(), Integer.parseInt(edPosNoStreet.getText().toString().trim()), edPosPhone.getText().toString().trim());
							} catch (NumberFormatException e) {
								// A number with letters, spaces or past the int range is not a plain number.
								showAlertDialog(PosiljalacActivity.this, "Unesite samo broj u ulici bez / ili - ", "Uputstvo", true);
								// Returning here stops the submit before any navigation.
								return;
							}
							
							final Intent callReservationDetailsActivity = new Intent(getApplicationContext(), ReservationDetailsActivity.class);
							// With CLEAR_TOP, if ReservationDetailsActivity is already on the back
							// stack, the activities above it are closed instead of a second copy
							// stacking on top.
							callReservationDetailsActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							callReservationDetailsActivity.putExtra("FROM_ACTIVITY", 1);
							callReservationDetailsActivity.putExtra("POSILJALAC", posiljalac);
							callReservationDetailsActivity.putExtra("FIRST", firstCome);
							startActivity(callReservationDetailsActivity);
						}
					}
				} else {
					String message = PosiljalacActivity.this.getString(R.string.connection_no);
					String title = PosiljalacActivity.this.getString(R.string.connection_title);
					showAlertDialog(PosiljalacActivity.this, message, title, true);
				}
            }
        });
	}
	
	/**
	 * Same dialog as in ContactActivity: a title, a message, one U REDU button that only closes
	 * it, and a dark red title divider when the platform dialog has one.
	 */
	public void showAlertDialog(Context context, String message, String title, Boolean status) {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
		builder.setMessage(message).setTitle(title);
		
		 builder.setPositiveButton("U REDU", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	            	
	           }
	       });
		
		android.app.AlertDialog alertDialog = builder.create();
		alertDialog.show();
		int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
		View divider = alertDialog.findViewById(dividerId);
		if (divider != null)
			divider.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));
	}
	
	protected void hideKeyboard(View view) {
    	InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	// Uses the touched view's window token, and HIDE_NOT_ALWAYS leaves the keyboard up if it
    	// was opened with SHOW_FORCED.
    	in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
	}
}
