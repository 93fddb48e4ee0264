/*
 * Collects shipment details (category, payment option, declared value, cash-on-delivery amount and
 * package count), builds a Posiljka from them and hands it to ReservationDetailsActivity with
 * FROM_ACTIVITY 3. When the screen is started with a POSILJKA extra, the form is prefilled from it
 * and the clear button is shown. Both spinners report their chosen labels through onItemSelected
 * into selectedCategory and selectedPlaca, and the submit handler reads those fields later.
 * Submitting first checks connectivity, then parses the three number fields. A parse failure shows
 * a dialog and the screen stays open.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import rs.bex.connection.ConnectionDetector;
import rs.bex.reservecourier.model.Posiljka;
import rs.bex.web.R;

public class PosiljkaActivity extends Activity implements 
		AdapterView.OnItemSelectedListener {
	/**
	 * Holds the label of the chosen category item, which onItemSelected writes and submit reads.
	 * It stays null until the spinner reports a selection, and Android spinners also report their
	 * first selection after layout.
	 */
	private String selectedCategory = null;
	private String selectedPlaca = null;
	private Spinner spnKategorija;
	private Spinner spnPlaca;
	private EditText edVrednost;
	private EditText edOtkupIznos;
	private EditText edBrPaketa;

	private ImageButton btnClearContent;
	private ImageButton btnSubmit;

	/**
	 * A new detector is created on every submit, so this field and isInternetPresent keep only the
	 * last check.
	 */
	ConnectionDetector cd;

	Boolean isInternetPresent = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_posiljka);
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_posiljka);
		// Touching the layout background hides the soft keyboard. Returning false passes the touch
		// on to normal handling.
		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard(v);
				return false;
			}
		});

		// spinner
		spnKategorija = (Spinner) findViewById(R.id.spinner_category);
		// The items come from category_array. The same adapter is used below to turn a stored
		// category label back into a spinner position.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				getApplicationContext(), R.array.category_array,
				R.layout.spinner_item);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		spnKategorija.setAdapter(adapter);

		// spinnerPlaca
		spnPlaca = (Spinner) findViewById(R.id.spinner_placa);
		ArrayAdapter<CharSequence> adapterPlaca = ArrayAdapter
				.createFromResource(getApplicationContext(), R.array.placa_array,
						R.layout.spinner_item);
		adapterPlaca.setDropDownViewResource(R.layout.spinner_dropdown_item); 
		spnPlaca.setAdapter(adapterPlaca);
		// spinner listener
		addListenerOnSpinnerItemSelection();
		edVrednost = (EditText) findViewById(R.id.edit_vrednost);
		edOtkupIznos = (EditText) findViewById(R.id.edit_otkup);
		edBrPaketa = (EditText) findViewById(R.id.edit_nopacket);
		btnClearContent = (ImageButton) findViewById(R.id.btn_clear_content);
		
		// This is non-null only when the details screen passes an existing shipment to edit. A
		// fresh form leaves every field and spinner at its default.
		Posiljka posiljka = (Posiljka) getIntent().getSerializableExtra("POSILJKA");
		if(posiljka != null){
			btnClearContent.setVisibility(View.VISIBLE);
			edBrPaketa.setText(posiljka.getUkupnoPaketa().toString());	
			// The category is selected by its label, since ids 13 and 14 stand at positions 9 and
			// 10. The placa ids 1 and 2 select positions 0 and 1 below.
			spnKategorija.setSelection(adapter.getPosition(posiljka.getKategorijaText(posiljka.getKategorijaId())));
			// A value of zero leaves the field empty, and submit reads an empty field back as 0,
			// so the amount round-trips unchanged.
			if(posiljka.getVrednost()>0)
					edVrednost.setText(posiljka.getVrednost().toString());
			if(posiljka.getOtkupDin()>0)
					edOtkupIznos.setText(posiljka.getOtkupDin().toString());
			
			spnPlaca.setSelection(posiljka.getPlacaId()-1);
		}
		
		// Resets the form to the same state as a fresh one: empty texts, which submit reads as 0,
		// 1 and 0, and the first item of each spinner.
		btnClearContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edBrPaketa.setText("");
				edVrednost.setText("");
				edOtkupIznos.setText("");
				spnKategorija.setSelection(0);
				spnPlaca.setSelection(0);
			}
		});
		btnSubmit = (ImageButton) findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Connectivity is checked on each press, so no shipment is built while offline.
				// The dialog in the else branch is shown instead.
				cd = new ConnectionDetector(getApplicationContext());
				isInternetPresent = cd.isConnectingToInternet();
				if (isInternetPresent) {
					Posiljka posiljka = new Posiljka();
					// Both values are spinner item labels, not positions.
					posiljka.setKategorijaId(selectedCategory);
					posiljka.setPlacaId(selectedPlaca);
					try {
						Integer otkupIznos;
						// The emptiness check uses the untrimmed text. A field holding only spaces
						// is therefore not empty, trims to "" and makes parseInt throw, which
						// shows the dialog.
						if(edOtkupIznos.getText().toString().length() == 0)
							otkupIznos = 0;
						else
						    otkupIznos = Integer.parseInt(edOtkupIznos.getText().toString().trim());
						posiljka.setOtkupIznos(otkupIznos);
					
						Integer brPaketa;
						// An empty package count means one package. For example, "" gives 1 and "
						// 3 " gives 3.
						if(edBrPaketa.getText().toString().length() == 0)
							brPaketa = 1;
						else
							brPaketa = Integer.parseInt(edBrPaketa.getText().toString().trim());
					
						Integer vrednost;
						if(edVrednost.getText().toString().length() == 0)
							vrednost = 0;
						else
						    vrednost = Integer.parseInt(edVrednost.getText().toString().trim());
						// If any of the three parses throws, this call and the navigation are
						// skipped, and the partly filled Posiljka is dropped.
						posiljka.createPosiljka(vrednost,brPaketa);
					} catch (NumberFormatException e) {
						// A number past the int range is not a whole number that can be sent.
						showAlertDialog(PosiljkaActivity.this, "Unesite samo cele brojeve.", "Uputstvo", true);
						return;
					}
					
					Intent reservationDetails = new Intent(getApplicationContext(), ReservationDetailsActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP finishes any screens stacked above an existing
					// ReservationDetailsActivity, so this form does not stay on the back stack
					// behind it.
					reservationDetails.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The value 3 selects the branch of the details screen's switch that reads the
					// POSILJKA extra.
					reservationDetails.putExtra("FROM_ACTIVITY", 3);
					reservationDetails.putExtra("POSILJKA", posiljka);	
					startActivity(reservationDetails);
				}else{
					String message = getString(R.string.connection_no);
					String title = getString(R.string.connection_title);
					showAlertDialog(PosiljkaActivity.this, message,
							title,true);
				}
			}
		});
	}
	
	/**
	 * Shows a dialog with one button. The empty click handler works because AlertDialog closes
	 * itself when a button is pressed.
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
		// The divider lookup runs after show() because the dialog's views exist only from then on.
		// getIdentifier returns 0 when the platform has no such id, and the null check then skips
		// the recolouring.
		int titleDividerId = getResources().getIdentifier("titleDivider", "id",
				"android");
		View titleDivider = alertDialog.findViewById(titleDividerId);
		if (titleDivider != null) {
			titleDivider.setBackgroundColor(getResources().getColor(
					android.R.color.holo_red_dark));
		}
	}
	
	public void addListenerOnSpinnerItemSelection() {
		spnPlaca.setOnItemSelectedListener(this);
		spnKategorija.setOnItemSelectedListener(this);
	}

	/**
	 * Both spinners share this listener, so the parent's view id decides which field receives the
	 * label.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		String selectedItem = parent.getItemAtPosition(pos).toString();
		switch (parent.getId()) {
		case R.id.spinner_category:
			selectedCategory = selectedItem;
			break;
		case R.id.spinner_placa:
			selectedPlaca = selectedItem;
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	/**
	 * HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
	 */
	protected void hideKeyboard(View view) {
		InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		in.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
