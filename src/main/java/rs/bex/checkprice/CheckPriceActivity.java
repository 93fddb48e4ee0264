/*
 * Runs the price calculator screen: the user picks a weight category, types a package count and
 * two optional amounts, and answers four yes/no radio groups. Pressing submit checks connectivity,
 * requires a package count, parses the numbers, fills a fresh CheckPrice and starts AsyncCallWS.
 * AsyncCallWS calls CheckPriceService off the UI thread behind a progress dialog and shows the
 * returned text in an alert. The spinner listener keeps the current category label in
 * selectedCategory between presses, and onDestroy cancels the latest task.
 */
package rs.bex.checkprice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import rs.bex.connection.ConnectionDetector;
import rs.bex.web.R;

public class CheckPriceActivity extends Activity implements AdapterView.OnItemSelectedListener {

    private String TAG = "BEX_KALKULATOR_CENE";

    private Spinner spnKategorija;
    private String selectedCategory = null;

    private EditText etNoPacket;
    private EditText etVrednost;
    private EditText etOtkupninaIznos;

    private Integer vrednost;
    private Integer otkupninaIznos;

    private RadioGroup rgOtkupninaRacun;
    private RadioGroup rgOtpremnica;
    private RadioGroup rgPlacenOdgovor;
    private RadioGroup rgPovratnica;

    private RadioButton rbOtkupninaRacun;
    private RadioButton rbOtpremnica;
    private RadioButton rbPlacenOdgovor;
    private RadioButton rbPovratnica;

    private ImageButton btnSubmit;

    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    private AsyncCallWS task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkprice);

        // Hide keyboard
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_checkprice);
        // Hides the soft keyboard when the background layout is touched. Returning false leaves
        // the touch unconsumed, so normal handling of the event continues.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                hideKeyboard(view);
                return false;
            }
        });

        spnKategorija = (Spinner) findViewById(R.id.spinner_category);
        // Create an ArrayAdapter using the string array and a default spinner
        // layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.category_array,
                android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spnKategorija.setAdapter(adapter);
        // Registers this activity as the spinner listener; until the spinner reports a selection,
        // selectedCategory stays null.
        addListenerOnSpinnerItemSelection();

        etNoPacket = (EditText) findViewById(R.id.edit_nopacket);
        etVrednost = (EditText) findViewById(R.id.edit_vrednost);
        etOtkupninaIznos = (EditText) findViewById(R.id.edit_otkup_iznos);

        rgOtkupninaRacun = (RadioGroup) findViewById(R.id.rg_otkup_naracun);
        rgOtpremnica = (RadioGroup) findViewById(R.id.rg_otpremnica);
        rgPlacenOdgovor = (RadioGroup) findViewById(R.id.rg_placen_odgovor);
        rgPovratnica = (RadioGroup) findViewById(R.id.rg_povratnica);

        btnSubmit = (ImageButton) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // get selected radio button from radioGroup
                int selectedOr = rgOtkupninaRacun.getCheckedRadioButtonId();
                // findViewById on the checked id gives the chosen button. Its visible text is
                // later passed to the CheckPrice String setters, so only a button labelled "DA"
                // counts as yes.
                rbOtkupninaRacun = (RadioButton) findViewById(selectedOr);

                // get selected radio button from radioGroup
                int selectedOtpremnica = rgOtpremnica.getCheckedRadioButtonId();
                rbOtpremnica = (RadioButton) findViewById(selectedOtpremnica);

                // get selected radio button from radioGroup
                int selectedPo = rgPlacenOdgovor.getCheckedRadioButtonId();
                rbPlacenOdgovor = (RadioButton) findViewById(selectedPo);

                // get selected radio button from radioGroup
                int selectedPovratnica = rgPovratnica.getCheckedRadioButtonId();
                rbPovratnica = (RadioButton) findViewById(selectedPovratnica);

                // creating connection detector class instance
                cd = new ConnectionDetector(getApplicationContext());

                // get Internet status
                isInternetPresent = cd.isConnectingToInternet();

                // Connectivity is checked on every press before any field is parsed, so a press
                // while offline only shows the no-connection alert.
                if (isInternetPresent) {
                    // Ako unet number packets
                    if (etNoPacket.getText().length() != 0 && etNoPacket.getText().toString() != "") {
                        // A new CheckPrice is built for each press, so every field not set below
                        // goes out with its constructor default.
                        CheckPrice cp = new CheckPrice();

                        try {
                            // parseInt throws NumberFormatException for text that is not an int,
                            // including numbers past the int range such as 99999999999; the
                            // catch below then shows an instruction, and nothing is sent.
                            cp.setUkupnoPaketa(Integer.parseInt(etNoPacket.getText().toString()));
                            cp.setOtkupninaNaRacun(rbOtkupninaRacun.getText().toString());
                            cp.setOtpremnica(rbOtpremnica.getText().toString());
                            cp.setPlacenOdgovor(rbPlacenOdgovor.getText().toString());
                            cp.setPovratnica(rbPovratnica.getText().toString());
                            // The spinner label is mapped to an id here; an unrecognised label
                            // leaves category id 1.
                            cp.setKategorijaId(selectedCategory);

                            // Ako nije uneta
                            if (etVrednost.getText().length() == 0)
                                vrednost = 0;
                            else
                                vrednost = Integer.parseInt(etVrednost.getText().toString());

                            if (etOtkupninaIznos.getText().length() == 0)
                                otkupninaIznos = 0;
                            else
                                otkupninaIznos = Integer.parseInt(etOtkupninaIznos.getText().toString());
                        } catch (NumberFormatException e) {
                            showAlertDialog(CheckPriceActivity.this, "Unesite samo cele brojeve.", "Uputstvo", true);
                            return;
                        }

                        // These values are applied after the try, so they reach the request only
                        // once every parse has succeeded. vracanjeIznos is sent as 0 from this
                        // screen.
                        cp.setVrednostIznos(vrednost);
                        cp.setOtkupninaIznos(otkupninaIznos);
                        cp.setVracanjeIznos(0);

                        // The reference is kept so onDestroy can cancel the task. Each press
                        // starts a new task and replaces the reference.
                        task = new AsyncCallWS();
                        task.execute(cp);

                    } else {
                        showAlertDialog(CheckPriceActivity.this, "Podaci obeleženi zvezdicom su obavezni za unos.",
                                "Uputstvo", true);

                    }

                } else {
                    // Show if no Internet
                    String message = getString(R.string.connection_no);
                    String title = getString(R.string.connection_title);
                    showAlertDialog(CheckPriceActivity.this, message, title, true);

                }

            }

        });

    }

    @Override
    protected void onDestroy() {
        // An answer that comes after the screen is gone has no window to show it in.
        if (task != null)
            task.cancel(false);
        super.onDestroy();
    }

    /**
     * Builds and shows a one-button alert on the given context. The button's handler does nothing,
     * so pressing it just closes the dialog.
     */
    public void showAlertDialog(Context context, String message, String title,
            Boolean status) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(message).setTitle(title);

        builder.setPositiveButton("U REDU", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                // do nothing
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // The title divider is looked up by name in the platform's resources after show(), once
        // the dialog's views exist. getIdentifier gives 0 when no such resource exists and the
        // lookup then finds nothing, hence the null check.
        int titleDividerId = getResources().getIdentifier("titleDivider",
                "id", "android");
        View titleDivider = alertDialog.findViewById(titleDividerId);
        if (titleDivider != null)
            titleDivider.setBackgroundColor(getResources().getColor(
                    android.R.color.holo_red_dark));

    }

    public void addListenerOnSpinnerItemSelection() {
        spnKategorija.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {

        // Stores the label text, not the position, because CheckPrice.setKategorijaId(String) maps
        // labels to ids.
        selectedCategory = parent.getItemAtPosition(position).toString();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    protected void hideKeyboard(View view) {
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Runs one price request. The progress dialog is created with the task, shown in onPreExecute
     * and dismissed in onPostExecute, both on the UI thread. doInBackground makes the network call
     * on a worker thread.
     */
    private class AsyncCallWS extends AsyncTask<CheckPrice, Void, String> {
        private ProgressDialog progress = new ProgressDialog(
                CheckPriceActivity.this);
        String price = "";

        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute");

            progress.setMessage("Sačekajte odgovor ...");
            progress.show();
        }

        @Override
        protected String doInBackground(CheckPrice... params) {

            Log.i(TAG, "doInBackground");

            // WS
            try {
                // invoke web service
                CheckPriceService cps = new CheckPriceService();
                // Only the first parameter is used. Any exception that escapes getPrice is turned
                // into a generic retry message instead of reaching the UI.
                price = cps.getPrice(params[0]);

            } catch (Exception e) {
                price = "Greška. Pokušajte ponovo.";

            }

            return price;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i(TAG, "onPostExecute");

            // AsyncTask skips this method for a cancelled task and calls onCancelled instead.
            progress.dismiss();
            String title = getString(R.string.checkprice_title);
            showAlertDialog(CheckPriceActivity.this, result, title, true);

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i(TAG, "onProgressUpdate");

        }
    }
}
